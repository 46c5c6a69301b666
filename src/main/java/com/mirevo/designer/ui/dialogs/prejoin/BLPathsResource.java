package com.mirevo.designer.ui.dialogs.prejoin;

import com.mirevo.designer.ui.catalogresource.businesslogic.IBLCreator;
import com.mirevo.designer.util.JDesgResource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jet.universe.JetUDemandQuery;
import jet.universe.JetUJoinPath;
import jet.universe.businesslogic.JBusinessLogic;
import toolkit.db.PsqlJoin;

/**
 * The join paths view of a prejoin editor: each path of the business logic's query with the joins
 * it takes. Selecting a path selects its joins in the joins view; a path is renamed in place; the
 * right mouse button offers the path commands of the editor.
 */
public class BLPathsResource implements BLPathsListener, TreeSelectionListener, ActionListener {
	private JBusinessLogic businessLogic;
	private IBLCreator blCreator;
	private boolean editable;
	private JTree tree;
	private DefaultTreeModel model;
	private DefaultMutableTreeNode root;
	private BLJoinsListener joinsListener;
	private BLJoinPathEvent catalogEvent;
	private JPopupMenu popupMenu;
	private JMenuItem newPathItem;
	private JMenuItem editPathItem;
	private JMenuItem deletePathItem;
	private JMenuItem deleteJoinItem;

	/**
	 * @param editable whether paths can be renamed and changed from the view
	 */
	public BLPathsResource(JBusinessLogic businessLogic, IBLCreator blCreator, boolean editable) {
		this.businessLogic = businessLogic;
		this.blCreator = blCreator;
		this.editable = editable;
	}

	/**
	 * Fails with a ClassCastException when the business logic's query is not a JetUDemandQuery.
	 */
	private JetUDemandQuery getQuery() {
		return (JetUDemandQuery) businessLogic.getQuery();
	}

	/**
	 * Builds the tree of the paths.
	 */
	public DefaultTreeModel getElementResource() {
		// root, model and tree are set only here; refreshPathTree, addPath and the other tree
		// methods need this method to have run first.
		root = new DefaultMutableTreeNode(JDesgResource.getLabel("Join_Paths"));
		model = new DefaultTreeModel(root) {
			private static final long serialVersionUID = 1L;

			/**
			 * A path node edited in place takes the typed name when no other path has it.
			 */
			@Override
			public void valueForPathChanged(TreePath path, Object newValue) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
				// A null value counts as empty, and an empty name is refused; a refused edit keeps
				// the old name without any message.
				String name = newValue == null ? "" : newValue.toString().trim();
				// The local check also counts the path being renamed, so renaming "P1" to "p1" is
				// refused because names compare case-insensitively.
				if (node.getUserObject() instanceof JetUJoinPath && name.length() > 0 && parsePathName(name)
						&& blCreator.parsePathName(businessLogic, name)) {
					((JetUJoinPath) node.getUserObject()).setName(name);
					// super is not called, so the node keeps its JetUJoinPath instead of having
					// the typed String as its user object.
					nodeChanged(node);
				}
			}
		};
		tree = new JTree(model) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isPathEditable(TreePath path) {
				// Only path nodes can be renamed; join nodes cannot.
				return super.isPathEditable(path)
						&& ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject() instanceof JetUJoinPath;
			}

			@Override
			public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row,
					boolean hasFocus) {
				Object object = ((DefaultMutableTreeNode) value).getUserObject();
				// Labels come from the path and join names rather than from toString.
				if (object instanceof JetUJoinPath)
					return ((JetUJoinPath) object).getName();
				if (object instanceof PsqlJoin)
					return ((PsqlJoin) object).name;
				return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
			}
		};
		tree.setEditable(editable);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(this);
		// The popup is checked on both press and release because isPopupTrigger is true on press
		// on some platforms and on release on others.
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				showPopup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				showPopup(e);
			}
		});
		initPopupMenu();
		refreshPathTree();
		return model;
	}

	public JTree getTree() {
		return tree;
	}

	private void initPopupMenu() {
		popupMenu = new JPopupMenu();
		newPathItem = addItem(JDesgResource.getLabel("New_Join_Path"));
		editPathItem = addItem(JDesgResource.getLabel("Edit_Join_Paths"));
		deletePathItem = addItem(JDesgResource.getLabel("Delete_Join_Path"));
		deleteJoinItem = addItem(JDesgResource.getLabel("Delete_Join"));
	}

	private JMenuItem addItem(String text) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(this);
		popupMenu.add(item);
		return item;
	}

	private void showPopup(MouseEvent e) {
		// No popup until the editor's commands are set, and none in a read-only view.
		if (!e.isPopupTrigger() || !editable || catalogEvent == null)
			return;
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		// Selects the row under the pointer so that the command acts on it; a click on empty space
		// keeps the old selection.
		if (path != null)
			tree.setSelectionPath(path);
		DefaultMutableTreeNode node = selectedNode();
		Object object = node == null ? null : node.getUserObject();
		// New and edit stay enabled for any node; each delete item is enabled only for its kind of
		// node.
		deletePathItem.setEnabled(object instanceof JetUJoinPath);
		deleteJoinItem.setEnabled(object instanceof PsqlJoin);
		popupMenu.show(tree, e.getX(), e.getY());
	}

	private DefaultMutableTreeNode selectedNode() {
		return (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		DefaultMutableTreeNode node = selectedNode();
		Object source = e.getSource();
		// New and edit may receive a null node; the deletes are skipped without a selection.
		if (source == newPathItem)
			catalogEvent.newJoinPath(node);
		else if (source == editPathItem)
			catalogEvent.editJoinPath(node);
		else if (source == deletePathItem && node != null)
			catalogEvent.deleteJoinPath(node);
		else if (source == deleteJoinItem && node != null)
			catalogEvent.deleteJoinInfo(node);
	}

	/**
	 * Rebuilds the tree from the paths of the query.
	 */
	public void refreshPathTree() {
		// Rebuilds every node, so the expansion and selection of the old nodes are lost.
		root.removeAllChildren();
		// Every element of the vector is taken to be a JetUJoinPath.
		Vector paths = getQuery().getJoinPathes();
		for (int i = 0; i < paths.size(); i++)
			root.add(createPathNode((JetUJoinPath) paths.get(i)));
		model.reload();
	}

	private DefaultMutableTreeNode createPathNode(JetUJoinPath path) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(path);
		PsqlJoin[] joins = path.getJoins();
		for (int i = 0; joins != null && i < joins.length; i++)
			node.add(new DefaultMutableTreeNode(joins[i], false));
		return node;
	}

	/**
	 * Shows the paths of the business logic after they were edited elsewhere.
	 */
	public void editPathTree(JBusinessLogic businessLogic) {
		this.businessLogic = businessLogic;
		refreshPathTree();
	}

	/**
	 * Whether no path of the tree has the name.
	 */
	public boolean parsePathName(String name) {
		// Compares case-insensitively; a path with a null name matches nothing.
		for (Enumeration e = root.children(); e.hasMoreElements();) {
			Object object = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
			if (object instanceof JetUJoinPath && name.equalsIgnoreCase(((JetUJoinPath) object).getName()))
				return false;
		}
		return true;
	}

	public void addPath(JetUJoinPath path) {
		getQuery().addJoinPath(path);
		DefaultMutableTreeNode node = createPathNode(path);
		model.insertNodeInto(node, root, root.getChildCount());
		// Selecting the new path fires valueChanged, which selects its joins in the joins view.
		tree.setSelectionPath(new TreePath(node.getPath()));
	}

	public void deletePath(DefaultMutableTreeNode node) {
		if (!(node.getUserObject() instanceof JetUJoinPath))
			return;
		// The query drops the path by name, which is why path names are kept unique.
		getQuery().removeJoinPath(((JetUJoinPath) node.getUserObject()).getName());
		model.removeNodeFromParent(node);
	}

	/**
	 * Adds the join to the path of pathNode, unless the path has it already.
	 */
	public void addJoin(JDialog owner, DefaultMutableTreeNode pathNode, PsqlJoin join) {
		if (!(pathNode.getUserObject() instanceof JetUJoinPath))
			return;
		JetUJoinPath path = (JetUJoinPath) pathNode.getUserObject();
		// A join is identified by its name, so a second join with the same name is not added.
		if (path.getJoin(join.name) != null)
			return;
		path.addJoin(join.name);
		model.insertNodeInto(new DefaultMutableTreeNode(join, false), pathNode, pathNode.getChildCount());
		tree.expandPath(new TreePath(pathNode.getPath()));
	}

	/**
	 * Takes the join of the node out of its path.
	 */
	public void deleteSelcJoin(DefaultMutableTreeNode node) {
		// A join node sits directly under its path node; any other node shape is ignored.
		DefaultMutableTreeNode pathNode = (DefaultMutableTreeNode) node.getParent();
		if (pathNode == null || !(pathNode.getUserObject() instanceof JetUJoinPath)
				|| !(node.getUserObject() instanceof PsqlJoin))
			return;
		((JetUJoinPath) pathNode.getUserObject()).removeJoin(((PsqlJoin) node.getUserObject()).name);
		model.removeNodeFromParent(node);
	}

	public void setBLJoinsListener(BLJoinsListener joinsListener) {
		this.joinsListener = joinsListener;
	}

	/**
	 * The editor's commands, which the popup menu runs.
	 */
	public void setCatalogEvent(BLJoinPathEvent catalogEvent) {
		this.catalogEvent = catalogEvent;
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		DefaultMutableTreeNode node = selectedNode();
		// Selecting a join node does nothing; a path hands over its joins the same way a loop
		// does.
		if (node != null && node.getUserObject() instanceof JetUJoinPath && joinsListener != null)
			joinsListener.setJoinSelByLoop(((JetUJoinPath) node.getUserObject()).getJoins());
	}
}
