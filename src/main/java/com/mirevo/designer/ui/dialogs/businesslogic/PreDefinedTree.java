/*
 * Rebuilds a JTree so that the field tree of a business logic's query sits beside the tree's
 * current content. A field tree is built according to the query's type. Then the tree's existing
 * root, plus that field tree's "Parameters" and "Special Fields" children, are placed under a new
 * hidden "Top" node that becomes the tree's model. The same JTree is reconfigured as a read-only
 * view and returned.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

import com.mirevo.designer.convert.tools.DataResource;
import com.mirevo.designer.ui.catalogresource.businesslogic.BusinessViewEditorResource;
import com.mirevo.designer.ui.catalogresource.element.ExpressResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUFileQuery;
import jet.universe.JetUProcedure;
import jet.universe.JetUQuery;
import jet.universe.JetUUserDataSource;
import jet.universe.businesslogic.JBusinessLogic;

public class PreDefinedTree {
	public static JTree getPredefinedTree(JBusinessLogic jBL, JTree tree1) {
		DefaultMutableTreeNode root = null;
		if (jBL.getQuery() instanceof JetUQuery) {
			ExpressResource resource = new ExpressResource((JetUQuery) jBL
					.getQuery());
			resource.getElementResource();
			root = resource.getNode();
		} else if (jBL.getQuery() instanceof JetUUserDataSource) {
			// DefaultMutableTreeNode.clone is shallow and copies no children, so DataResource
			// fills a fresh node rather than the displayed root.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) tree1
					.getModel().getRoot()).clone();
			root = DataResource.initDataSourceFieldItems(node,
					(JetUUserDataSource) jBL.getQuery());
		} else if (jBL.getQuery() instanceof JetUFileQuery) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) tree1
					.getModel().getRoot()).clone();
			root = DataResource.initFileQueryFieldItems(node,
					(JetUFileQuery) jBL.getQuery());
		} else if (jBL.getQuery() instanceof JetUProcedure) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) tree1
					.getModel().getRoot()).clone();
			root = DataResource.initProcFieldItems(node,
					(JetUProcedure) jBL.getQuery());
		}
		DefaultMutableTreeNode topNode = new DefaultMutableTreeNode("Top");
		// The tree's existing root becomes the first child of the hidden top node.
		topNode.add((DefaultMutableTreeNode) tree1.getModel().getRoot());
		for (int i = 0; i < root.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) root
					.getChildAt(i);
			if (child.getUserObject().equals("Parameters")
					|| child.getUserObject().equals("Special Fields")) {
				topNode.add(child);
				// add detaches child from root and shifts later children left, so the same index
				// is checked again.
				i--;
			}
		}
		tree1.setModel(new DefaultTreeModel(topNode));
		tree1.updateUI();
		tree1.setRootVisible(false);
		tree1.setShowsRootHandles(true);
		// Strips BusinessViewEditorResource mouse handlers from the returned tree.
		for (int i = 0; i < tree1.getMouseListeners().length; i++) {
			if (tree1.getMouseListeners()[i] instanceof BusinessViewEditorResource) {
				tree1.removeMouseListener(tree1.getMouseListeners()[i]);
			}
		}
		tree1.setEditable(false);
		return tree1;
	}
}
