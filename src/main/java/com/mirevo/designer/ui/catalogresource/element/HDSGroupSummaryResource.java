/*
 * Builds a tree model for a hierarchical data set by placing the node from a
 * RptHDSDataSourceResource under a new Data Source root. The nested resource builds its tree first
 * and its node is then taken from it. The outer tree hides that root, so the data source node
 * shows at the top level.
 */
package com.mirevo.designer.ui.catalogresource.element;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.reportset.JetRptHDSDataSet;

public class HDSGroupSummaryResource extends ElementResource implements CatalogResource {

    private JetRptHDSDataSet dataSet = null;

    public HDSGroupSummaryResource(JetRptHDSDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public DefaultTreeModel getElementResource() {
        RptHDSDataSourceResource rptHDSDataSource = new RptHDSDataSourceResource(dataSet);
        // This call is made only for its effect: the returned model is dropped, and the node is
        // then read through getNode.
        rptHDSDataSource.getElementResource();
        DefaultMutableTreeNode node = rptHDSDataSource.getNode();
        // If the data source yields no node, the Data Source root is left without it.
        top = new DefaultMutableTreeNode("Data Source");
        if (node != null) {
            top.add(node);
        }
        tree = new JTree(top);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        renderDataBrowser();
        return (DefaultTreeModel) tree.getModel();
    }
}
