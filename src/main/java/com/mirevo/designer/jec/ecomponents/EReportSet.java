package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ModelPeer;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree of a report set: the report set node at the root and one sheet node per report, whose
 * names can be edited in place.
 */
public class EReportSet extends JTree implements EPeer {
	private static final long serialVersionUID = -2395318170958424226L;

	protected ModelPeer peer;

	private EReportSetNode root;

	public EReportSet(ModelPeer peer) {
		// The tree starts without a root, so setReportSet has to be called before addReportSheet,
		// which adds to the root.
		super(new DefaultTreeModel(null));
		this.peer = peer;
		setEditable(true);
	}

	public ModelPeer getModelPeer() {
		return peer;
	}

	public Object getAdapter(Class adapter) {
		return DesignerPlatform.getPlatform().getAdapterManager().getAdapter(this, adapter);
	}

	public void setReportSet(EReportSetNode node) {
		// The field and the model's root are set together, so getReportSet always returns the root
		// the tree shows.
		root = node;
		((DefaultTreeModel) getModel()).setRoot(node);
	}

	public EReportSetNode getReportSet() {
		return root;
	}

	public void addReportSheet(EReportSheet sheet) {
		// Adding to the node alone does not update the view. nodesWereInserted tells the tree
		// about the child at its new index so it gets drawn.
		root.add(sheet);
		((DefaultTreeModel) getModel()).nodesWereInserted(root, new int[] { root.getIndex(sheet) });
		// The root is expanded so the new sheet shows at once.
		expandPath(new TreePath(root));
	}
}
