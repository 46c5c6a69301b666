package guitools.swing.component.expressioncondition;

import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ParseSimpleContainer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Edits a condition as a tree: buttons to add, delete, group, ungroup and move conditions, the
 * ExpressionTree, and the text of the whole condition below. A group node holds the logic
 * operator of its children; a new group (and the root made when a second condition is added to a
 * single one) gets the operator set by setUserObjectOfParentNode.
 * 
 * The buttons call the IExpressionTreeActions, which build the conditions and call back the
 * methods of this panel that change the tree.
 */
public class ExpressionConditionPanel extends CommonContainer implements IExpressionStingValueAction,
		ActionListener, TreeSelectionListener {

	public ParseSimpleContainer simpleContainer;

	public JButton addConditionBtn;

	public JButton deleteConditionBtn;

	public JButton groupConditionBtn;

	public JButton ungroupConditionBtn;

	public JButton upBtn;

	public JButton downBtn;

	public JScrollPane scrollPane;

	private JLabel statementLabel;

	private JTextArea statementArea = new JTextArea();

	private ExpressionTree tree;

	private Object parentUserObject;

	private TreeCellRenderer renderer;

	private TreeCellEditor editor;

	private Vector actions = new Vector();

	public ExpressionConditionPanel() {
		super();
		simpleContainer = d;
		addConditionBtn = (JButton) d.getElement("addBtn");
		deleteConditionBtn = (JButton) d.getElement("deleteBtn");
		groupConditionBtn = (JButton) d.getElement("groupBtn");
		ungroupConditionBtn = (JButton) d.getElement("ungroupBtn");
		upBtn = (JButton) d.getElement("upBtn");
		downBtn = (JButton) d.getElement("downBtn");
		scrollPane = (JScrollPane) d.getElement("treeSPane");
		statementLabel = (JLabel) d.getElement("statementLabel");
		statementArea.setEditable(false);
		statementArea.setLineWrap(true);
		((JScrollPane) d.getElement("statementSPane")).setViewportView(statementArea);
		addConditionBtn.addActionListener(this);
		deleteConditionBtn.addActionListener(this);
		groupConditionBtn.addActionListener(this);
		ungroupConditionBtn.addActionListener(this);
		upBtn.addActionListener(this);
		downBtn.addActionListener(this);
		// With no tree only the add button is enabled.
		setBtnsStatus();
	}

	public ExpressionConditionPanel(ExpressionTree tree) {
		this();
		setTree(tree);
	}

	public JPanel getExpressionConditionPanel() {
		return d.getPanel();
	}

	public void setSize(int width, int height) {
		getExpressionConditionPanel().setSize(width, height);
	}

	public void setStatementText(String text) {
		statementLabel.setText(text);
	}

	public void setStatementTitle(String title) {
		statementLabel.setText(title);
	}

	public void setExpStringValue(String value) {
		statementArea.setText(value);
	}

	/**
	 * An action already added is ignored, as compared by equals.
	 */
	public void addExpressionTreeAction(IExpressionTreeAction action) {
		if (!actions.contains(action)) {
			actions.add(action);
		}
	}

	public void setUserObjectOfParentNode(Object userObject) {
		this.parentUserObject = userObject;
	}

	public ExpressionTree getTree() {
		return tree;
	}

	/**
	 * The old tree is unhooked so its selection no longer drives the buttons. A renderer or editor
	 * set earlier is applied to the new tree.
	 */
	public void setTree(ExpressionTree tree) {
		if (this.tree != null) {
			this.tree.removeTreeSelectionListener(this);
		}
		this.tree = tree;
		if (tree != null) {
			if (renderer != null) {
				tree.setCellRenderer(renderer);
			}
			if (editor != null) {
				tree.setCellEditor(editor);
			}
			tree.addTreeSelectionListener(this);
		}
		// A null tree empties the scroll pane.
		scrollPane.setViewportView(tree);
		setBtnsStatus();
	}

	public TreeCellRenderer getExpressionTreeRenderer() {
		return renderer;
	}

	public void setExpressionTreeRenderer(TreeCellRenderer renderer) {
		this.renderer = renderer;
		if (tree != null) {
			tree.setCellRenderer(renderer);
		}
	}

	public TreeCellEditor getExpressionTreeEditor() {
		return editor;
	}

	public void setExpressionTreeEditor(TreeCellEditor editor) {
		this.editor = editor;
		if (tree != null) {
			tree.setCellEditor(editor);
		}
	}

	/**
	 * Only valid while there is a tree with a DefaultTreeModel.
	 */
	private DefaultTreeModel model() {
		return (DefaultTreeModel) tree.getModel();
	}

	private DefaultMutableTreeNode root() {
		return tree == null ? null : (DefaultMutableTreeNode) tree.getModel().getRoot();
	}

	private void stopEditing() {
		if (tree != null && tree.isEditing()) {
			tree.stopEditing();
		}
	}

	/**
	 * getRowCount grows as rows expand, so the loop reaches the rows it reveals and expands every
	 * level.
	 */
	private void expandAll() {
		for (int i = 0; i < tree.getRowCount(); i++) {
			tree.expandRow(i);
		}
	}

	/**
	 * Adds the condition node: into the selected group, after the selected condition, or at the
	 * end of the root group. A single condition at the root is first put in a new root group.
	 */
	public void addCondition(DefaultMutableTreeNode node) {
		// A running edit is stopped first, so it is not left open across the change to the tree.
		stopEditing();
		if (tree == null) {
			setTree(new ExpressionTree(node));
			tree.setEditable(true);
			// 31 px matches the preferred height of a DataSetConditionNode.
			tree.setRowHeight(31);
			tree.setSelectionPath(new TreePath(node.getPath()));
			return;
		}
		DefaultMutableTreeNode root = root();
		if (root == null) {
			model().setRoot(node);
			tree.setSelectionPath(new TreePath(node.getPath()));
			return;
		}
		// A single condition at the root is wrapped in a new group only when a parent user object
		// has been set.
		if (root.isLeaf() && parentUserObject != null && !isGroup(root)) {
			DefaultMutableTreeNode newRoot = new DefaultMutableTreeNode(parentUserObject);
			newRoot.add(root);
			model().setRoot(newRoot);
			root = newRoot;
		}
		DefaultMutableTreeNode parent = root;
		int index = root.getChildCount();
		// With nothing selected, or with the root condition selected, the node goes at the end of
		// the root.
		TreePath path = tree.getSelectionPath();
		if (path != null) {
			DefaultMutableTreeNode selected = (DefaultMutableTreeNode) path.getLastPathComponent();
			if (isGroup(selected)) {
				parent = selected;
				index = selected.getChildCount();
			}
			else if (selected.getParent() != null) {
				parent = (DefaultMutableTreeNode) selected.getParent();
				index = parent.getIndex(selected) + 1;
			}
		}
		model().insertNodeInto(node, parent, index);
		expandAll();
		tree.setSelectionPath(new TreePath(node.getPath()));
	}

	/**
	 * A group is a node with children, or the node made from the parent user object.
	 */
	private boolean isGroup(DefaultMutableTreeNode node) {
		// The user object is compared by identity, so an equal but different object does not make
		// a childless node a group.
		return node.getChildCount() > 0 || (parentUserObject != null && node.getUserObject() == parentUserObject);
	}

	public void deleteCondition() {
		if (tree != null) {
			deleteCondition(tree.getSelectionPaths());
		}
	}

	/**
	 * Removes the nodes of the paths; a group left empty is removed too, and a root group left
	 * with one child is replaced by that child.
	 */
	public void deleteCondition(TreePath[] paths) {
		if (tree == null || paths == null) {
			return;
		}
		stopEditing();
		for (int i = 0; i < paths.length; i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
			// Deleting the root clears the whole tree; any remaining paths are ignored.
			if (node == root()) {
				// nothing is left: the callers start a new tree on the next condition added
				setTree(null);
				return;
			}
			DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
			// A node already removed by an earlier path has no parent and is skipped.
			if (parent == null) {
				continue;
			}
			model().removeNodeFromParent(node);
			// Groups left empty are removed up the tree, but the root is always kept.
			while (parent != null && parent.getChildCount() == 0 && parent != root()) {
				DefaultMutableTreeNode up = (DefaultMutableTreeNode) parent.getParent();
				model().removeNodeFromParent(parent);
				parent = up;
			}
		}
		DefaultMutableTreeNode root = root();
		// E.g. a root group {a, b} with b deleted becomes just a.
		if (root != null && root.getChildCount() == 1 && isGroup(root)) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) root.getChildAt(0);
			root.remove(0);
			model().setRoot(child);
		}
		expandAll();
		setBtnsStatus();
	}

	/**
	 * Moves the selected node up or down among its siblings.
	 */
	public void adjustCondition(boolean isUp) {
		if (tree == null || tree.getSelectionPath() == null) {
			return;
		}
		stopEditing();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
		if (parent == null) {
			return;
		}
		// Moves only among siblings, never into another group. The first node moving up, or the
		// last moving down, stays put.
		int index = parent.getIndex(node) + (isUp ? -1 : 1);
		if (index < 0 || index >= parent.getChildCount()) {
			return;
		}
		model().removeNodeFromParent(node);
		model().insertNodeInto(node, parent, index);
		expandAll();
		tree.setSelectionPath(new TreePath(node.getPath()));
	}

	/**
	 * Puts the selected nodes, which must share one parent, into a new group with the operator.
	 */
	public void groupCondition(Object operator) {
		// Null also when the root is selected, so the root is never grouped.
		List nodes = selectedSiblings();
		if (nodes == null) {
			return;
		}
		stopEditing();
		DefaultMutableTreeNode first = (DefaultMutableTreeNode) nodes.get(0);
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) first.getParent();
		// The group takes the place of the first selected sibling. For example, selecting b and d
		// in {a, b, c, d} gives {a, (b, d), c}. Removing the selected nodes only shifts positions
		// from that index on, so the index stays valid.
		int index = parent.getChildCount();
		for (int i = 0; i < nodes.size(); i++) {
			index = Math.min(index, parent.getIndex((TreeNode) nodes.get(i)));
		}
		DefaultMutableTreeNode group = new DefaultMutableTreeNode(operator);
		// Nodes enter the group in the order of the selection paths.
		for (int i = 0; i < nodes.size(); i++) {
			model().removeNodeFromParent((DefaultMutableTreeNode) nodes.get(i));
			group.add((DefaultMutableTreeNode) nodes.get(i));
		}
		model().insertNodeInto(group, parent, index);
		expandAll();
		tree.setSelectionPath(new TreePath(group.getPath()));
	}

	/**
	 * Replaces the selected group by its children.
	 */
	public void ungroupCondition() {
		if (tree == null || tree.getSelectionPath() == null) {
			return;
		}
		stopEditing();
		DefaultMutableTreeNode group = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) group.getParent();
		// A condition that is not a group cannot be ungrouped.
		if (group.getChildCount() == 0) {
			return;
		}
		// A root group is unwrapped only when it has one child. With more children there is no
		// parent to take them, so nothing changes.
		if (parent == null) {
			if (group.getChildCount() == 1) {
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) group.getChildAt(0);
				group.remove(0);
				model().setRoot(child);
			}
			return;
		}
		int index = parent.getIndex(group);
		model().removeNodeFromParent(group);
		// The children are copied first, because removing them while enumerating would skip some.
		List children = new ArrayList();
		for (Enumeration e = group.children(); e.hasMoreElements();) {
			children.add(e.nextElement());
		}
		for (int i = 0; i < children.size(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) children.get(i);
			// Detached directly, not through the model, since the group is already out of the
			// tree.
			group.remove(child);
			// Index + i keeps the children in their order at the group's old place.
			model().insertNodeInto(child, parent, index + i);
		}
		expandAll();
		setBtnsStatus();
	}

	/**
	 * Returns the selected nodes when there are some and all have the same parent, else null.
	 */
	private List selectedSiblings() {
		if (tree == null || tree.getSelectionPaths() == null) {
			return null;
		}
		TreePath[] paths = tree.getSelectionPaths();
		List nodes = new ArrayList();
		TreeNode parent = null;
		for (int i = 0; i < paths.length; i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
			if (node.getParent() == null || (parent != null && node.getParent() != parent)) {
				return null;
			}
			parent = node.getParent();
			nodes.add(node);
		}
		return nodes;
	}

	public void setBtnsStatus() {
		TreePath[] paths = tree == null ? null : tree.getSelectionPaths();
		boolean single = paths != null && paths.length == 1;
		DefaultMutableTreeNode node = single ? (DefaultMutableTreeNode) paths[0].getLastPathComponent() : null;
		DefaultMutableTreeNode parent = node == null ? null : (DefaultMutableTreeNode) node.getParent();
		addConditionBtn.setEnabled(true);
		deleteConditionBtn.setEnabled(paths != null);
		// Any sibling selection enables grouping, even a single node.
		groupConditionBtn.setEnabled(selectedSiblings() != null);
		// Enabled exactly when ungroupCondition would act: a group with a parent, or a root group
		// with one child.
		ungroupConditionBtn.setEnabled(node != null && node.getChildCount() > 0
				&& (parent != null || node.getChildCount() == 1));
		upBtn.setEnabled(parent != null && parent.getIndex(node) > 0);
		downBtn.setEnabled(parent != null && parent.getIndex(node) < parent.getChildCount() - 1);
	}

	/**
	 * Returns a copy of the tree without the nodes that hold no condition, and without the
	 * groups left empty; null when no condition is left. checkValues and type are for callers
	 * that check more, the nodes themselves are not read.
	 */
	public ExpressionTree delInvalidExpNodes(ExpressionTree source, boolean checkValues, int type) {
		// The source tree is left unchanged. The copy holds the same user objects, not copies of
		// them.
		if (source == null || source.getModel().getRoot() == null) {
			return null;
		}
		DefaultMutableTreeNode root = copyValid((DefaultMutableTreeNode) source.getModel().getRoot());
		if (root == null) {
			return null;
		}
		ExpressionTree copy = new ExpressionTree(root);
		copy.setCellRenderer(source.getCellRenderer());
		copy.setCellEditor(source.getCellEditor());
		copy.setRowHeight(source.getRowHeight());
		copy.setEditable(source.isEditable());
		return copy;
	}

	private DefaultMutableTreeNode copyValid(DefaultMutableTreeNode node) {
		if (node.getUserObject() == null) {
			return null;
		}
		// A node with a null user object is dropped with its whole subtree.
		DefaultMutableTreeNode copy = new DefaultMutableTreeNode(node.getUserObject());
		if (node.getChildCount() == 0) {
			return copy;
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			DefaultMutableTreeNode child = copyValid((DefaultMutableTreeNode) node.getChildAt(i));
			if (child != null) {
				copy.add(child);
			}
		}
		// A group whose children were all dropped is dropped too. E.g. a group of two empty nodes
		// gives null.
		return copy.getChildCount() == 0 ? null : copy;
	}

	public void valueChanged(TreeSelectionEvent e) {
		fireBtnsStatus();
	}

	private void fireBtnsStatus() {
		// With no actions the panel updates its own buttons; otherwise the actions do it.
		if (actions.isEmpty()) {
			setBtnsStatus();
		}
		Object[] all = actions.toArray();
		for (int i = 0; i < all.length; i++) {
			((IExpressionTreeAction) all[i]).setBtnsStatus();
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// Every registered action gets each button press, so two actions both carry it out.
		Object[] all = actions.toArray();
		for (int i = 0; i < all.length; i++) {
			IExpressionTreeAction action = (IExpressionTreeAction) all[i];
			if (source == addConditionBtn) {
				// The selected node is passed, or null when there is no tree or nothing is
				// selected.
				TreePath path = tree == null ? null : tree.getSelectionPath();
				action.addCondition(path == null ? null : (DefaultMutableTreeNode) path.getLastPathComponent());
			}
			else if (source == deleteConditionBtn) {
				action.deleteCondition();
			}
			else if (source == groupConditionBtn) {
				action.groupCondition();
			}
			else if (source == ungroupConditionBtn) {
				action.ungroupCondition();
			}
			else if (source == upBtn) {
				action.adjustCondition(true);
			}
			else if (source == downBtn) {
				action.adjustCondition(false);
			}
		}
		// The buttons are refreshed after the actions have changed the tree.
		fireBtnsStatus();
	}
}
