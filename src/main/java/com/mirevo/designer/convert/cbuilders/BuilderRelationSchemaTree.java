/*
 * Fills the inherited tree from a relation schema. build hands node creation to
 * BuilderNURelationSchema, installs its root as the tree model's root, then expands the tree.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import guitools.swing.toolkit.ExpandTree;

import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUTransformRelationSchema;

public class BuilderRelationSchemaTree extends BuilderCTree {

  private JetUTransformRelationSchema schema;

  public BuilderRelationSchemaTree(JetUTransformRelationSchema iRelationSchema) {
    super(null);
    setModel(iRelationSchema);
  }

  @Override
  public Object getModel() {
    return schema;
  }

  public void setModel(JetUTransformRelationSchema iRelationSchema) {
    schema = iRelationSchema;
  }

  @Override
  public void build() {
    if (schema != null) {

      ETreeNode filterNode = null;

      BuilderETreeNode nodeBuilder = new BuilderNURelationSchema(schema);
      nodeBuilder.build();
      filterNode = nodeBuilder.getETreeNode();
      // The old children are dropped first. If the builder returns no root, the emptied previous
      // top stays as the root.
      tree.top.removeAllChildren();
      if (filterNode != null) {
        tree.top = filterNode;
      }
      DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
      model.setRoot(tree.top);
    }
    ExpandTree.expandTree(tree, tree.top);
  }

}
