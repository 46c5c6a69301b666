/*
 * Shows the queriables of a database universe as a single-selection tree. build gets its nodes
 * from BuilderNUQueriableModelSet and installs the returned root, keeping the emptied old top if
 * none is returned.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import guitools.swing.toolkit.ExpandTree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import jet.universe.JetUDatabase;

public class BuilderTQueriableModelSet extends BuilderCTree {

  public BuilderTQueriableModelSet(JetUDatabase universe) {
    super(universe);
    // Registers the shared event listener for mouse motion events on the tree as well.
    tree.addMouseMotionListener(eventListener);
  }

  @Override
  public void build() {
    BuilderETreeNode tmpBuilder = new BuilderNUQueriableModelSet(
        (JetUDatabase) getModel());
    tmpBuilder.build();
    ETreeNode node = tmpBuilder.getETreeNode();
    tree.top.removeAllChildren();
    if (node != null) {
      tree.top = node;
    }

    DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
    model.setRoot(tree.top);
    tree.getSelectionModel().setSelectionMode(
        TreeSelectionModel.SINGLE_TREE_SELECTION);
    ExpandTree.expandTree(tree, tree.top);
  }
}
