/*
 * Fills the inherited tree with the content of a data-set display tree. A query data set gives its
 * physical fields, formulas and parameters; a hierarchical data set gives its tables, formulas and
 * parameters, or only its tables in the filter variant; a business logic gives its model without
 * summary and dynamic-aggregation items. Each variant clears the root, adds the non-null groups in
 * a fixed order and resets the model root. Every variant except the business-logic one then sorts
 * each group's items and sets a renderer.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.IDataFilter;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

import jet.ireport.IReport;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * This class is used to build the tree entities of dataset display tree. <p/>
 */
public class BuilderTUDisplayTree extends BuilderETree {

  /**
   * Defaults to true; only the query variant passes it on, and the hierarchical variant always
   * passes true.
   */
  private boolean showAll = true; //For formula fields and parameters whether to show all.

  public BuilderTUDisplayTree() {
    super();
  }

  public BuilderTUDisplayTree(boolean all) {
    super();
    this.showAll = all;
  }

  @Override
  void initialFilter() {
    qryFldFilter = 0;
    formulaFilter = 0;
    summaryFilter = 4;
    parameterFilter = 0;
  }

  @Override
  void builderQueryDataSet(JetUQueriable queriable) {
    ETreeNode physicalEntities = null, formulaFields = null, parameterFields = null;
    BuilderETreeNode builderNode = null;

    // Unlike the group tree, none of these builders gets a filter code.
    builderNode = BuilderNUQueryFactory.builderFactory(queriable);
    builderNode.build();
    physicalEntities = builderNode.getETreeNode();

    builderNode = BuilderNUFormulaFactory.builderFactory(queriable, showAll);
    builderNode.build();
    formulaFields = builderNode.getETreeNode();

    builderNode = BuilderNUParameterFactory.builderFactory(queriable, showAll);
    builderNode.build();
    parameterFields = builderNode.getETreeNode();

    tree.top.removeAllChildren();
    if (physicalEntities != null) {
      tree.top.add(physicalEntities);
    }
    if (formulaFields != null) {
      tree.top.add(formulaFields);
    }
    if (parameterFields != null) {
      tree.top.add(parameterFields);
    }

    // The model root is reset before sorting, so sortItemNode works on the rebuilt top through
    // tmodel.
    DefaultTreeModel tmodel = (DefaultTreeModel) tree.getModel();
    tmodel.setRoot(tree.top);

    if (physicalEntities != null) {
      sortItemNode(tmodel, physicalEntities);
    }
    if (formulaFields != null) {
      sortItemNode(tmodel, formulaFields);
    }
    if (parameterFields != null) {
      sortItemNode(tmodel, parameterFields);
    }
    // Query trees use the check-box renderer, while both hierarchical variants use
    // treeNodeRenderer.
    tree.setCellRenderer(checkBoxRenderer);
  }

  @Override
  void builderHDSDataSet(JetUHierDataSource hdsSource, JetRptHDSDataSet dataSet) {
    ETreeNode dataSetEntities = null, formulaFields = null, parameterFields = null;
    BuilderETreeNode builderNode = null;

    builderNode = new BuilderNURptHDS(hdsSource, dataSet);
    builderNode.build();
    dataSetEntities = builderNode.getETreeNode();

    // The formula builder receives the data set as well as the source, and gets true whatever
    // showAll is.
    builderNode = BuilderNUFormulaFactory.builderFactory(hdsSource, dataSet, true);
    builderNode.build();
    formulaFields = builderNode.getETreeNode();

    builderNode = BuilderNUParameterFactory.builderFactory(hdsSource, true);
    builderNode.build();
    parameterFields = builderNode.getETreeNode();

    tree.top.removeAllChildren();
    if (dataSetEntities != null) {
      tree.top.add(dataSetEntities);
    }
    if (formulaFields != null) {
      tree.top.add(formulaFields);
    }
    if (parameterFields != null) {
      tree.top.add(parameterFields);
    }

    DefaultTreeModel tmodel = (DefaultTreeModel) tree.getModel();
    tmodel.setRoot(tree.top);

    if (dataSetEntities != null) {
      sortItemNode(tmodel, dataSetEntities);
    }
    if (formulaFields != null) {
      sortItemNode(tmodel, formulaFields);
    }
    if (parameterFields != null) {
      sortItemNode(tmodel, parameterFields);
    }
    tree.setCellRenderer(treeNodeRenderer);
  }

  /**
   * Builds only the data set's table node, without formulas or parameters.
   */
  @Override
  void builderHDSDataSetFilter(JetUHierDataSource hdsSource, JetRptHDSDataSet dataSet) {
    ETreeNode dataSetEntities = null;
    BuilderETreeNode builderNode = null;

    builderNode = new BuilderNURptHDS(hdsSource, dataSet);
    builderNode.build();
    dataSetEntities = builderNode.getETreeNode();

    tree.top.removeAllChildren();
    if (dataSetEntities != null) {
      tree.top.add(dataSetEntities);
    }

    DefaultTreeModel tmodel = (DefaultTreeModel) tree.getModel();
    tmodel.setRoot(tree.top);

    if (dataSetEntities != null) {
      sortItemNode(tmodel, dataSetEntities);
    }
    tree.setCellRenderer(treeNodeRenderer);
  }

  @Override
  void buildBusinessLogicTree(JBusinessLogic businessLogic, IReport report) {
    ETreeNode businessLogics = null;
    BuilderETreeNode builderNode = null;

    builderNode = new BuilderNUBusinessModel(businessLogic, report);
    // Business-model filter codes for this tree.
    Vector<Integer> filters = new Vector<Integer>();
    filters.addElement(IDataFilter.NOBVSUMMARY);
    filters.addElement(IDataFilter.NODYNAMICAGGREGATION);
    ((BuilderNUBusinessModel) builderNode).setFilters(filters);
    builderNode.build();
    businessLogics = builderNode.getETreeNode();

    tree.top.removeAllChildren();
    if (businessLogics != null) {
      tree.top.add(businessLogics);
    }
    DefaultTreeModel tmodel = (DefaultTreeModel) tree.getModel();
    tmodel.setRoot(tree.top);
  }
}
