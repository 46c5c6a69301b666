/*
 * Builds a single-selection tree that mirrors the report and its subreports from the runtime info,
 * with each node holding a ReportTree. getElementResource creates the tree and must be called
 * before getTree, which returns null until then.
 */
package com.mirevo.designer.ui.databufferinfo;

import guitools.api.DesignerResource;
import guitools.swing.toolkit.ExpandTree;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import jet.reportset.JetRptReport;
import jet.rptservice.util.ReportTree;
import jet.rptservice.util.ReportViewRuntimeInfo;

public class DataBufferReportResource {
	private JetRptReport report;
	private ReportViewRuntimeInfo runtimeInfo;
	private DefaultMutableTreeNode rootNode;
	private JTree tree;

	public DataBufferReportResource(JetRptReport report, ReportViewRuntimeInfo reportViewInfo) {
		this.report = report;
		this.runtimeInfo = reportViewInfo;
	}

	public DefaultTreeModel getElementResource() {
		ReportTree reportTree = runtimeInfo.getReportTree();
		rootNode = new DefaultMutableTreeNode(reportTree);
		rootNode = addSubReportNodes(rootNode, reportTree);
		tree = new JTree(rootNode);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Passed to the renderer: it is 1 only when the designer perspective is 3, otherwise 0.
		int canBeCrossed = 0;
		if (DesignerResource.Perspective == 3)
            canBeCrossed = 1;
		ExpandTree.expandTree(tree, rootNode);
		// A root without subreports shows no expand handle.
		if (rootNode.getChildCount() == 0)
			tree.setShowsRootHandles(false);
		else
			tree.setShowsRootHandles(true);
		tree.setCellRenderer(new DataBufferResourceRenderer(report, runtimeInfo, canBeCrossed));
		return (DefaultTreeModel) tree.getModel();
	}

	/**
	 * Adds a child node for each subreport, recursing depth-first, and returns the same node it
	 * was given; a null subreport array leaves the node a leaf.
	 */
	private DefaultMutableTreeNode addSubReportNodes(DefaultMutableTreeNode node, ReportTree rootTree) {
		ReportTree[] subReports = rootTree.getSubReports();
		if (subReports == null)
			return node;
		for (int i = 0; i < subReports.length; i++) {
			ReportTree reportTree = subReports[i];
			DefaultMutableTreeNode subNode = new DefaultMutableTreeNode(reportTree);
			// The return value is not needed because subNode is filled in place.
			addSubReportNodes(subNode, reportTree);
			node.add(subNode);
		}
		return node;
	}
	
	public JTree getTree() {
		return tree;
	}
}
