/*
 * Builds the model for a tree that lists one report's data containers and datasets under two group
 * nodes below a hidden root. getElementResource drives the build: it calls the two helpers, which
 * look up the report's run info by key and add their group node even when it has no entries. It
 * then wraps the root in a single-selection JTree with a DataBufferResourceRenderer. getTree
 * returns that JTree, so it is null until getElementResource has run, and each further call
 * replaces it.
 */
package com.mirevo.designer.ui.databufferinfo;

import guitools.api.DesignerResource;
import guitools.swing.toolkit.ExpandTree;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import jet.rptservice.util.ContainerRunInfo;
import jet.rptservice.util.DataBufferRunInfo;
import jet.rptservice.util.ReportTree;
import jet.rptservice.util.ReportViewRuntimeInfo;
import jet.rptservice.util.RptViewEngineRunInfo;

public class DataBufferTemplateResource {
	private ReportTree reportTree;
	private ReportViewRuntimeInfo runInfo;
	private JTree tree;
	private DefaultMutableTreeNode rootNode;

	public DataBufferTemplateResource(ReportTree reportTree, ReportViewRuntimeInfo runInfo) {
		this.reportTree = reportTree;
		this.runInfo = runInfo;
	}

	public DefaultTreeModel getElementResource() {
		rootNode = new DefaultMutableTreeNode("TemplateResource");

		// Containers are added before datasets, so they appear first under the root.
		rootNode = getDataContainerNode(rootNode, reportTree);

		rootNode = getDatasetNode(rootNode, reportTree);

		tree = new JTree(rootNode);
		tree.setRootVisible(false);
		tree.setShowsRootHandles(false);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// Perspective 3 selects mode 1 for the renderer; any other value keeps mode 0.
		int mode = 0;
		if (DesignerResource.Perspective == 3)
			mode = 1;

		tree.setCellRenderer(new DataBufferResourceRenderer(mode));

		ExpandTree.expandTree(tree, rootNode);
		// The JTree(TreeNode) constructor wraps the root in a DefaultTreeModel, so this cast
		// holds.
		return (DefaultTreeModel) tree.getModel();
	}

	public JTree getTree() {
		return tree;
	}

	/**
	 * Adds to and returns the node it was given, so the caller's reassignment keeps the same root;
	 * a null container array leaves the group empty.
	 */
	public DefaultMutableTreeNode getDataContainerNode(DefaultMutableTreeNode node, ReportTree reportTree) {
		DefaultMutableTreeNode dataContainerNode = new DefaultMutableTreeNode(" Data Containers");

		RptViewEngineRunInfo info = runInfo.getReportNodeInfo(reportTree.getKey());
		ContainerRunInfo[] runInfos = info.getDataContainersInfo();
		if (runInfos != null) {
			for (int k = 0; k < runInfos.length; k++) {
				dataContainerNode.add(new DefaultMutableTreeNode(runInfos[k]));
			}
		}
		node.add(dataContainerNode);
		return node;
	}

	public DefaultMutableTreeNode getDatasetNode(DefaultMutableTreeNode node, ReportTree reportTree) {
		DefaultMutableTreeNode datasetNode = new DefaultMutableTreeNode(" Datasets");

		RptViewEngineRunInfo info = runInfo.getReportNodeInfo(reportTree.getKey());
		DataBufferRunInfo[] runInfos = info.getDataBufferRuntimeInfo();
		if (runInfos != null) {
			for (int k = 0; k < runInfos.length; k++) {
				datasetNode.add(new DefaultMutableTreeNode(runInfos[k]));
			}
		}
		node.add(datasetNode);

		return node;
	}

}
