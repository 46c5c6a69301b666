package com.mirevo.designer.ui.dialogs.prejoin;

import com.mirevo.designer.queryeditor.JInfo;
import com.mirevo.designer.ui.catalogresource.businesslogic.IBLCreator;
import com.mirevo.designer.ui.dialogs.businesslogic.IBCDialogStatusListener;
import com.mirevo.designer.util.JDesgResource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jet.universe.JetUDemandQuery;
import jet.universe.businesslogic.JBusinessLogic;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlTable;

/**
 * The joins view of a prejoin editor: each join of the business logic's query, renamed in place.
 * The right mouse button offers the join commands of the editor; joins are dragged from here onto
 * the join paths.
 */
public class BLJoinsResource implements BLJoinsListener, ActionListener {
	private JBusinessLogic businessLogic;
	private IBLCreator blCreator;
	private JTree tree;
	private DefaultTreeModel model;
	private DefaultMutableTreeNode root;
	/**
	 * Joins added while the editor is open, in the order they were added. A removed join is
	 * dropped from this list again.
	 */
	private Vector addedJoins = new Vector();
	private JoinInfoEditListener joinInfoEditListener;
	private BLPathsListener pathsListener;
	private BLLoopsResourceListener loopsListener;
	private IBCDialogStatusListener dialogStatusListener;
	private BLJoinPathEvent catalogEvent;
	private JPopupMenu popupMenu;
	private JMenuItem modifyItem;
	private JMenuItem deleteItem;

	public BLJoinsResource(JBusinessLogic businessLogic, IBLCreator blCreator) {
		this.businessLogic = businessLogic;
		this.blCreator = blCreator;
	}

	private JetUDemandQuery getQuery() {
		return (JetUDemandQuery) businessLogic.getQuery();
	}

	/**
	 * Builds the tree of the joins.
	 */
	public DefaultTreeModel getElementResource() {
		// Replaces root, model and tree on every call. Every other method except
		// clearJoinSelection needs this to have run first.
		root = new DefaultMutableTreeNode(JDesgResource.getLabel("Joins"));
		Vector joins = getQuery().getJoins();
		for (int i = 0; joins != null && i < joins.size(); i++)
			root.add(new DefaultMutableTreeNode(joins.get(i), false));
		model = new DefaultTreeModel(root);
		tree = new JTree(model);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		// Several joins can be selected at once, so setJoinSelByLoop can show a whole loop or
		// path.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		// The renderer receives the paths listener held at this moment, so setBLPathsListener must
		// be called before the tree is built.
		BLJoinsEditorRenderer renderer = new BLJoinsEditorRenderer(pathsListener, blCreator, businessLogic);
		tree.setCellRenderer(renderer);
		tree.setCellEditor(new BLJoinsEditor(tree, renderer));
		tree.setEditable(true);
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
		popupMenu = new JPopupMenu();
		modifyItem = new JMenuItem(JDesgResource.getLabel("Modify_Join"));
		modifyItem.addActionListener(this);
		popupMenu.add(modifyItem);
		deleteItem = new JMenuItem(JDesgResource.getLabel("Delete_Join"));
		deleteItem.addActionListener(this);
		popupMenu.add(deleteItem);
		return model;
	}

	public JTree getTree() {
		return tree;
	}

	private void showPopup(MouseEvent e) {
		// No menu is shown until setCatalogEvent has been called. actionPerformed relies on this,
		// because it uses catalogEvent without a null check.
		if (!e.isPopupTrigger() || catalogEvent == null)
			return;
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		if (path == null)
			return;
		// The row under the pointer replaces the selection, so the menu acts on that join. The
		// loop selection is cleared so the two views do not show different selections.
		tree.setSelectionPath(path);
		if (loopsListener != null)
			loopsListener.clearLoopSelection();
		popupMenu.show(tree, e.getX(), e.getY());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// With several joins selected, only the last one selected is modified or deleted.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		if (node == null)
			return;
		if (e.getSource() == modifyItem)
			catalogEvent.modifyJoin(node);
		else if (e.getSource() == deleteItem)
			catalogEvent.deleteJoinInfo(node);
	}

	private DefaultMutableTreeNode findNode(String joinName) {
		for (Enumeration e = root.children(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			// Assumes every child holds a PsqlJoin. Names are compared exactly, case included, and
			// the first match wins.
			if (((PsqlJoin) node.getUserObject()).name.equals(joinName))
				return node;
		}
		return null;
	}

	private void modified() {
		if (dialogStatusListener != null)
			dialogStatusListener.setModifyStatus(true);
		if (pathsListener != null)
			pathsListener.refreshPathTree();
	}

	@Override
	public void addJoin(PsqlJoin join) {
		// The query is changed first, then the view. insertNodeInto fires the tree's update
		// events.
		getQuery().addJoin(join);
		addedJoins.add(join);
		model.insertNodeInto(new DefaultMutableTreeNode(join, false), root, root.getChildCount());
		modified();
	}

	@Override
	public void removeJoin(String joinName) {
		// The join is removed from the query even when no node shows it. modified runs in both
		// cases.
		getQuery().removeJoin(joinName);
		DefaultMutableTreeNode node = findNode(joinName);
		if (node != null) {
			addedJoins.remove(node.getUserObject());
			model.removeNodeFromParent(node);
		}
		modified();
	}

	/**
	 * Removes the join from the query, its views and the join paths.
	 */
	public void deleteJoin(PsqlJoin join) {
		// Works by name, so whichever node carries that name is removed, not necessarily one
		// holding this object.
		removeJoin(join.name);
	}

	/**
	 * Whether no join has the name.
	 */
	@Override
	public boolean parseJoinName(String joinName) {
		// True means the name is free. Only the joins shown in the tree are checked, and the
		// comparison is case sensitive.
		return findNode(joinName) == null;
	}

	/**
	 * The joins added while the editor is open.
	 */
	@Override
	public Vector getAddedJoins() {
		return addedJoins;
	}

	@Override
	public void clearJoinSelection() {
		if (tree != null)
			tree.clearSelection();
	}

	/**
	 * Selects the joins of a loop or path.
	 */
	@Override
	public void setJoinSelByLoop(PsqlJoin[] joins) {
		tree.clearSelection();
		// A null array clears the selection only. Joins are matched by name, not by identity.
		List list = Arrays.asList(joins == null ? new PsqlJoin[0] : joins);
		for (Enumeration e = root.children(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			PsqlJoin join = (PsqlJoin) node.getUserObject();
			for (int i = 0; i < list.size(); i++)
				if (((PsqlJoin) list.get(i)).name.equals(join.name))
					tree.addSelectionPath(new TreePath(node.getPath()));
		}
	}

	/**
	 * Shows the join again after it was changed.
	 */
	@Override
	public void modifyJoin(PsqlJoin join) {
		DefaultMutableTreeNode node = findNode(join.name);
		if (node != null) {
			// The node takes the new object, so the renderer shows the changed join.
			node.setUserObject(join);
			model.nodeChanged(node);
		}
		modified();
	}

	private static String[] columnNames(PsqlTable table) {
		Vector columns = table.getColumns();
		// A table without a column list gives an empty array.
		String[] names = new String[columns == null ? 0 : columns.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = ((PsqlColumn) columns.get(i)).getMappingName();
		return names;
	}

	/**
	 * The join as the join dialog edits it, with the columns of both of its tables.
	 */
	public JInfo getJInfoFromSelectJoin(PsqlJoin join) {
		Vector joins = getQuery().getJoins();
		// The index is -1 both when the query has no join list and when the join is not in it.
		return new JInfo(join, columnNames(join.getTableFrom()), columnNames(join.getTableTo()),
				joins == null ? -1 : joins.indexOf(join), true);
	}

	@Override
	public void setJoinInfoEditListener(JoinInfoEditListener listener) {
		this.joinInfoEditListener = listener;
	}

	public JoinInfoEditListener getJoinInfoEditListener() {
		return joinInfoEditListener;
	}

	@Override
	public void setBLPathsListener(BLPathsListener listener) {
		this.pathsListener = listener;
	}

	public void setLoopsResourceListener(BLLoopsResourceListener listener) {
		this.loopsListener = listener;
	}

	public void setDialogStatusListener(IBCDialogStatusListener listener) {
		this.dialogStatusListener = listener;
	}

	/**
	 * The editor's commands, which the popup menu runs.
	 */
	public void setCatalogEvent(BLJoinPathEvent catalogEvent) {
		this.catalogEvent = catalogEvent;
	}
}
