/*
 * Shows one HDS table under the root, either whole through build() or through build(hdsField),
 * which hands that field to the node builder. Both use the filter last passed to setFilter, which
 * is 0 by default, so setFilter must be called before a build for its code to apply. Each build
 * clears the root and resets the model root, so the tree always shows only the latest node.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;

/**
 * This class is used to build the tree entities of hierarchical data set table tree. <p/>
 */
public class BuilderTUHDSTableTree extends BuilderCTree {

  private JetUHDSTable table = null;
  /**
   * Kept here instead of in the superclass and read only when a build runs.
   */
  private int filter = 0;

  public BuilderTUHDSTableTree(JetUHDSTable table) {
    super(table);
    this.table = table;
  }

  @Override
  public void setFilter(int filter) {
    this.filter = filter;
  }

  @Override
  public void build() {
    ETreeNode tnode = null;
    BuilderETreeNode builderNode = null;

    builderNode = new BuilderNUHDSTable(this.table);
    builderNode.setFitler(this.filter);
    builderNode.build();
    tnode = builderNode.getETreeNode();
    tree.top.removeAllChildren();
    if (tnode != null) {
      tree.top.add(tnode);
    }

    DefaultTreeModel tmodel = (DefaultTreeModel) tree.getModel();
    tmodel.setRoot(tree.top);
  }

  /**
   * Same steps as build(), except the node builder is given hdsField.
   */
  public void build(JetUHDSField hdsField) {
    ETreeNode cTreeNode = null;
    BuilderNUHDSTable builderNode = new BuilderNUHDSTable(this.table);
    builderNode.setFitler(this.filter);
    builderNode.build(hdsField);
    cTreeNode = builderNode.getETreeNode();
    tree.top.removeAllChildren();
    if (cTreeNode != null) {
      tree.top.add(cTreeNode);
    }

    DefaultTreeModel tmodel = (DefaultTreeModel) tree.getModel();
    tmodel.setRoot(tree.top);
  }

  @Override
  public Object getModel() {
    return this.table;
  }
}
