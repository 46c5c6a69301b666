/*
 * Builds the expression tree for a hierarchical data set: its tables, its formulas filtered with
 * code 2, its parameters, and a fixed special-fields group, added under the root in that order.
 * The data set is passed to the superclass and read back through getModel for each builder. Each
 * build clears the root first, so repeated calls do not duplicate nodes.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import javax.swing.tree.DefaultTreeModel;

import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUHierDataSource;

/**
 * This class is used to build the tree entities of hierarchical data set expression tree. <p/>
 */
public class BuilderTUHDSExpressionTree extends BuilderCTree {

  private JetUHierDataSource source = null;

  public BuilderTUHDSExpressionTree(JetUHierDataSource source, JetRptHDSDataSet dataSet) {
    super(dataSet);
    this.source = source;
  }

  @Override
  public void build() {
    ETreeNode hdstables = null, formula = null, parameters = null, specialFields = null;
    BuilderETreeNode builderNode = null;

    builderNode = new BuilderNURptHDS(source, (JetRptHDSDataSet) getModel());
    builderNode.build();
    hdstables = builderNode.getETreeNode();

    builderNode = BuilderNUFormulaFactory.builderFactory(source, (JetRptHDSDataSet) getModel());
    // Formulas use filter code 2, the same code the group tree uses for formulas.
    builderNode.setFitler(2);
    builderNode.build();
    formula = builderNode.getETreeNode();

    builderNode = BuilderNUParameterFactory.builderFactory(source);
    builderNode.build();
    parameters = builderNode.getETreeNode();

    // The special-fields group is created directly rather than by a builder, and UserName is its
    // only child.
    BuilderNUObjectNode objectNode = new BuilderNUObjectNode(null);
    specialFields = objectNode.createObjectNode("Special_Fields", "sysfield");
    specialFields.add(objectNode.createObjectNode("UserName", "username"));

    tree.top.removeAllChildren();
    if (hdstables != null) {
      tree.top.add(hdstables);
    }
    if (formula != null) {
      tree.top.add(formula);
    }
    if (parameters != null) {
      tree.top.add(parameters);
    }
    if (specialFields != null) {
      tree.top.add(specialFields);
    }

    DefaultTreeModel tmodel = (DefaultTreeModel) tree.getModel();
    tmodel.setRoot(tree.top);
  }
}
