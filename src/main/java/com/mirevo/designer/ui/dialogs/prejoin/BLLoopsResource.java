package com.mirevo.designer.ui.dialogs.prejoin;

import com.mirevo.designer.util.JDesgResource;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import jet.universe.businesslogic.JBusinessLogic;

/**
 * The loops view of a prejoin editor: the loops the joins close, one node each. Selecting a loop
 * selects its joins in the joins view; a double click shows the loop's properties.
 */
public class BLLoopsResource implements BLLoopsResourceListener, TreeSelectionListener {
	private JDialog owner;
	private BLLoop[] loops;
	private boolean editable;
	private JTree tree;
	private BLJoinsListener joinsListener;
	private JoinInfoEditListener joinInfoEditListener;
	private BLPathsListener pathsListener;
	private JBusinessLogic businessLogic;
	private LoopsPropertiesDialog propertiesDialog;

	/**
	 * @param editable whether the loop properties can be opened
	 */
	public BLLoopsResource(JDialog owner, BLLoop[] loops, boolean editable) {
		this.owner = owner;
		this.loops = loops;
		this.editable = editable;
	}

	/**
	 * Builds the tree of the loops.
	 */
	public DefaultTreeModel getElementResource() {
		// One leaf per loop under a hidden root; a null loops array gives an empty tree.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(JDesgResource.getLabel("Loops"));
		for (int i = 0; loops != null && i < loops.length; i++)
			root.add(new DefaultMutableTreeNode(loops[i], false));
		DefaultTreeModel model = new DefaultTreeModel(root);
		// The tree exists only after this method has run, so getTree returns null before it.
		tree = new JTree(model);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		// With single selection, the last selected node is the whole selection.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(this);
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Opens the properties only in an editable view, and only when a loop node (not
				// the root) is selected.
				if (e.getClickCount() == 2 && BLLoopsResource.this.editable && selectedLoop() != null)
					showProperties();
			}
		});
		return model;
	}

	public JTree getTree() {
		return tree;
	}

	private BLLoop selectedLoop() {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
		return node != null && node.getUserObject() instanceof BLLoop ? (BLLoop) node.getUserObject() : null;
	}

	private void showProperties() {
		// An open dialog is refreshed from the tree and brought to the front, so a double click
		// never opens a second one.
		if (propertiesDialog != null && propertiesDialog.isShow) {
			propertiesDialog.update(tree);
			propertiesDialog.toFront();
			return;
		}
		propertiesDialog = new LoopsPropertiesDialog(owner, tree);
		// The dialog gets the listeners and business logic current at creation; setting them later
		// on this view does not reach an open dialog.
		propertiesDialog.setBLJoinsListener(joinsListener);
		propertiesDialog.setJoinInfoEditListener(joinInfoEditListener);
		propertiesDialog.setBLPathsListener(pathsListener);
		propertiesDialog.setBusinessLogic(businessLogic);
		propertiesDialog.createTable();
		propertiesDialog.isShow = true;
		propertiesDialog.setVisible(true);
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Deselecting gives no loop, and the joins view keeps its selection.
		BLLoop loop = selectedLoop();
		if (loop != null && joinsListener != null)
			joinsListener.setJoinSelByLoop(loop.getPsqlJoins());
	}

	@Override
	public void clearLoopSelection() {
		if (tree != null)
			tree.clearSelection();
	}

	@Override
	public void setBLJoinsListener(BLJoinsListener l) {
		this.joinsListener = l;
	}

	@Override
	public void setJoinInfoEditListener(JoinInfoEditListener l) {
		this.joinInfoEditListener = l;
	}

	@Override
	public void setBLPathsListener(BLPathsListener l) {
		this.pathsListener = l;
	}

	@Override
	public void setBusinessLogic(JBusinessLogic item) {
		this.businessLogic = item;
	}
}
