/*
 * Shows the hierarchies and dimensions of a business logic, using one BuilderNUHierarchy both for
 * the first build and for nodes created later. build must run first: it replaces the root with the
 * builder's node, sets single selection and expands everything. addHierarchy and addDimension then
 * insert nodes through the model, so the view updates without a rebuild.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import guitools.swing.toolkit.ExpandTree;
import guitools.swing.toolkit.SelectNode;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.HierarchyInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class BuilderTUHierarchyTree extends BuilderCTree {

  /**
   * Declared as BuilderETreeNode but always created as BuilderNUHierarchy, which the add methods
   * cast it to.
   */
  private BuilderETreeNode builder = null;

  public BuilderTUHierarchyTree(JBusinessLogic businessLogic) {
    super(null);
    builder = new BuilderNUHierarchy(businessLogic);
  }

  @Override
  public void build() {
    builder.build();
    tree.top.removeAllChildren();
    // The builder's node replaces top as the root, so the add methods insert directly under it.
    tree.top = builder.getETreeNode();
    DefaultTreeModel tmodel = (DefaultTreeModel) tree.getModel();
    tmodel.setRoot(tree.top);
    // Single selection keeps at most one hierarchy or dimension selected at a time.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    ExpandTree.expandTree(tree, tree.top);
  }

  public void addHierarchy(HierarchyInfo hierarchy) {
    ETreeNode tNode = ((BuilderNUHierarchy) builder).createHierarchyNode(hierarchy);
    DefaultTreeModel tmodel = (DefaultTreeModel) tree.getModel();
    // The new hierarchy is appended as the root's last child, and insertNodeInto notifies the
    // view.
    tmodel.insertNodeInto(tNode, tree.top, tree.top.getChildCount());
  }

  public void addDimension(DimensionInfo dimension, HierarchyInfo parentHie) {
    ETreeNode tNode = ((BuilderNUHierarchy) builder).createDimensionNode(dimension);

    ETreeNode parent = null;
    // The scan starts at index 1, so the root's first child is never matched; parentHie is
    // compared by identity, and if several nodes match, the last one wins.
    for (int i = 1; i < tree.top.getChildCount(); i++) {
      ETreeNode node = (ETreeNode) tree.top.getChildAt(i);
      if ((HierarchyInfo) node.getUserObject() == parentHie)
        parent = node;
    }

    DefaultTreeModel tmodel = (DefaultTreeModel) tree.getModel();
    tmodel.insertNodeInto(tNode, parent, parent.getChildCount());

    // The new dimension node is selected right after it is inserted.
    SelectNode.selectNode(tree, tNode);
  }
}
