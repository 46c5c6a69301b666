/*
 * Builds a three-level tree for a transform relation schema: the schema node, one node per
 * relation model, and under each model one node per data field, in array order. The class
 * implements BuilderETreeNode directly, so it keeps its own tree node, reports no model and takes
 * no filter.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUTransformDataField;
import jet.universe.JetUTransformRelationModel;
import jet.universe.JetUTransformRelationSchema;

public class BuilderNURelationSchema implements BuilderETreeNode {
  private JetUTransformRelationSchema s;
  ETreeNode treeNode;

  public BuilderNURelationSchema(JetUTransformRelationSchema s) {
    this.s = s;
  }

  public void build() {
    // With a null schema nothing is built, and getETreeNode returns null.
    if (s == null) {
      return;
    }
    treeNode = createSchemaNode(s);

    JetUTransformRelationModel m[] = s.getJetUTransformRelationModels();
    for (int i = 0; i < m.length; i++) {
      treeNode.add(buildModelTree(m[i]));
    }
  }

  public ETreeNode getETreeNode() {
    return treeNode;
  }

  /**
   * Filters are ignored, so the whole schema is always shown.
   */
  public void setFitler(int filter) {
  }

  public Object getModel() {
    return null;
  }

  /**
   * Schema and model nodes share data type 79 and differ only in icon and label; only the schema
   * node gets a greyed icon for its disabled state.
   */
  private ETreeNode createSchemaNode(JetUTransformRelationSchema s) {
    ETreeNode node = new ETreeNode(s, s.toString());
    node.setIcon(JDesgResource.getIcon("datasource13"), null, null, null, null);
    node.setDisableIcon(JDesgResource.getIcon("datasource13_grey"));
    node.iDataType = 79;
    return node;
  }

  private ETreeNode createModelNode(JetUTransformRelationModel m) {
    ETreeNode node = new ETreeNode(m, m.getResourceName());
    node.setIcon(JDesgResource.getIcon("datatable13"), null, null, null, null);
    node.iDataType = 79;
    return node;
  }

  private ETreeNode createFieldNode(JetUTransformDataField dataField) {
    ETreeNode node = new ETreeNode(dataField, dataField.getFldName());
    node.setIcon(JDesgResource.getIcon("field"), null, null, null, null);
    node.iDataType = 80;
    return node;
  }

  private ETreeNode buildModelTree(JetUTransformRelationModel m) {
    ETreeNode node = createModelNode(m);
    JetUTransformDataField dataFields[] = m.getJetUTransformDataFields();
    for (int i = 0; i < dataFields.length; i++) {
      node.add(createFieldNode(dataFields[i]));
    }
    return node;
  }

}
