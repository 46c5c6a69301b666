/*
 * Builds a tree of a hierarchical data set's tables, pruned by filterTables, and shows beside them
 * the parameters its database can use. The data set node comes from RptHDSDataSourceResource, or
 * is a bare node holding the queriable when that resource yields none. The parameters come from
 * ParametersCanUseResource and are shown only when there is at least one. To change how pruning
 * works, call setDetail before getElementResource.
 */
package com.mirevo.designer.ui.catalogresource.element;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUHDSTable;
import jet.universe.JetUQueriable;

/**
 * This class implements CatalogResource interface.
 * It provides the data source tables and parameters can be used for given JetUQueriable object.
 */

public class HDSParameterResource extends ElementResource implements CatalogResource {
    JetUQueriable queriable;
    JetRptHDSDataSet dataSet;
    /**
     * When false, every table is kept and descended into; non-table children are kept only
     * directly under the root. When true, every table is kept but descended into only if it has a
     * table child, and non-table children are removed at every level.
     */
    private boolean detail = false;

    public HDSParameterResource(JetUQueriable queriable, JetRptHDSDataSet dataSet) {
        this.queriable = queriable;
        this.dataSet = dataSet;
    }

    public DefaultTreeModel getElementResource() {
        RptHDSDataSourceResource rptHDSDataSource = new RptHDSDataSourceResource(dataSet);
        rptHDSDataSource.getElementResource();
        DefaultMutableTreeNode node = rptHDSDataSource.getNode();
        if (node == null)
            node = new DefaultMutableTreeNode(queriable);
        DefaultMutableTreeNode collectNode = collectTables(node);
        ParametersCanUseResource parameters = new ParametersCanUseResource(queriable.getDatabase());
        parameters.getElementResource();
        DefaultMutableTreeNode parametersNode = parameters.getNode();

        if (collectNode != null) {
            top = new DefaultMutableTreeNode("Data Source");
        }
        top.add(collectNode);
        // isLeaf is true when the parameters root has no children, so an empty Parameters folder
        // is not shown.
        if (!parametersNode.isLeaf()) {
            top.add(parametersNode);
        }
        tree = new JTree(top);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        renderDataBrowser();
        return (DefaultTreeModel) tree.getModel();
    }

    private DefaultMutableTreeNode collectTables(DefaultMutableTreeNode node) {
        filterTables(node, node);
        return node;
    }

    /**
     * Children are walked from last to first so that removing index i leaves the lower indexes
     * unchanged. Example with detail false: a root with children [field F, table T], where T holds
     * [field G, table U], keeps F and T, drops G from T, and then strips U's non-table children.
     */
    private void filterTables(DefaultMutableTreeNode top, DefaultMutableTreeNode cur) {
        DefaultMutableTreeNode node = null;
        DefaultMutableTreeNode child = null;
        int childNum = cur.getChildCount();
        int childIdx = -1;
        int i = 0;
        boolean flag = false;
        for (i = childNum; --i >= 0;) {
            childIdx = i;
            child = (DefaultMutableTreeNode) cur.getChildAt(childIdx);
            flag = false;
            if (child.getUserObject() instanceof JetUHDSTable) {
                if (detail) {
                    int num = child.getChildCount();
                    for (int j = 0; j < num; j++) {
                        if (((DefaultMutableTreeNode) child.getChildAt(j)).getUserObject() instanceof JetUHDSTable) {
                            flag = true;
                            break;
                        }
                    }
                } else
                    flag = true;
                if (flag)
                    filterTables(top, child);
                continue;
            }
            // Only top-level non-table nodes survive this check, and only when detail is off.
            if (cur == top && !detail)
                continue;
            cur.remove(childIdx);

        }
    }

    /**
     * @param detail The detail to set.
     */
    public void setDetail(boolean detail) {
        this.detail = detail;
    }
}
