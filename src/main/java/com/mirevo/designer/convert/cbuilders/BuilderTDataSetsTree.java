/*
 * Builds a single-selection tree of report data sets. BuilderNUDataSets creates the nodes from the
 * model passed to the constructor, and build makes its root the tree root and expands it.
 */
package com.mirevo.designer.convert.cbuilders;

import guitools.swing.toolkit.ExpandTree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import jet.reportset.JetRptDataSets;

public class BuilderTDataSetsTree extends BuilderCTree {

  public BuilderTDataSetsTree(JetRptDataSets iDataSets) {
    super(iDataSets);
  }

  @Override
  public void build() {

    JetRptDataSets dataSets = (JetRptDataSets) getModel();
    BuilderETreeNode uDataSetsBuilder = new BuilderNUDataSets(dataSets);
    uDataSetsBuilder.build();
    tree.top.removeAllChildren();
    // The builder's root becomes top directly, replacing the node whose children were just
    // cleared.
    tree.top = uDataSetsBuilder.getETreeNode();
    DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
    model.setRoot(tree.top);
    tree.getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);
    ExpandTree.expandTree(tree, tree.top);
  }

}
