/*
 * Builds a tree for a hierarchical data source. It uses the report data set's node builder when a
 * data set is given and the source's own builder otherwise, then shows the result under a cleared
 * root, fully expanded.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import guitools.swing.toolkit.ExpandTree;

import javax.swing.tree.DefaultTreeModel;

import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUHierDataSource;

public class BuilderTURptHDSTree extends BuilderCTree {

    private JetUHierDataSource source;
    private JetRptHDSDataSet dataSet;

    public BuilderTURptHDSTree(JetUHierDataSource source, JetRptHDSDataSet dataSet) {
        super(source);
        this.source = source;
        this.dataSet = dataSet;
    }

    @Override
    public void build() {

        ETreeNode currentNode = null;
        BuilderETreeNode treeBuilder = null;
        if (dataSet != null) {
            treeBuilder = new BuilderNURptHDS(source, dataSet);
            treeBuilder.build();
            currentNode = treeBuilder.getETreeNode();
        } else {
            treeBuilder = new BuilderNUHierDataSource(source);
            treeBuilder.build();
            currentNode = treeBuilder.getETreeNode();
        }

        tree.top.removeAllChildren();
        if (currentNode != null) {
            tree.top.add(currentNode);
        }
        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
        // Expansion follows setRoot so that it walks the nodes just installed, from the top down.
        ExpandTree.expandTree(tree, tree.top);
    }

    @Override
    public Object getModel() {
        // Returns the data set, which is null when the tree was built from the source alone.
        return dataSet;
    }

}
