/*
 * Fills the inherited tree with the entities a data set may be grouped by. As in the display tree,
 * query data sets contribute fields, formulas and parameters, and hierarchical data sets
 * contribute their table node. Here, though, every node builder gets the filter code set in
 * initialFilter. isValidEntityToTree applies the same formula and parameter codes to a single
 * object and always rejects summaries. The business-logic variant excludes detail, summary,
 * dynamic-aggregation and dynamic-formula items.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.IDataFilter;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

import jet.ireport.IReport;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUSummary;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * This class is used to build the tree entities of dataset group tree. <p/>
 */
public class BuilderTUGroupTree extends BuilderETree {

  /**
   * Defaults to true; it is passed only to the query formula and parameter builders.
   */
  private boolean showAll = true; //For formula fields and parameters whether to show all.

  public BuilderTUGroupTree() {
    super();
  }

  public BuilderTUGroupTree(boolean all) {
    super();
    this.showAll = all;
  }

  @Override
  void initialFilter() {
    // Both setFitler below and isValidEntityToTree read these codes; no builder in this class is
    // given summaryFilter.
    qryFldFilter = 1;
    formulaFilter = 2;
    summaryFilter = -1;
    parameterFilter = 1;
  }

  @Override
  void builderQueryDataSet(JetUQueriable queriable) {
    ETreeNode physicalEntities = null, formulaFields = null, parameterFields = null;
    BuilderETreeNode builderNode = null;

    builderNode = BuilderNUQueryFactory.builderFactory(queriable);
    // Each builder gets its own code, so which fields, formulas and parameters appear is decided
    // while the nodes are built.
    builderNode.setFitler(qryFldFilter);
    builderNode.build();
    physicalEntities = builderNode.getETreeNode();

    builderNode = BuilderNUFormulaFactory.builderFactory(queriable, showAll);
    builderNode.setFitler(formulaFilter);
    builderNode.build();
    formulaFields = builderNode.getETreeNode();

    builderNode = BuilderNUParameterFactory.builderFactory(queriable, showAll);
    builderNode.setFitler(parameterFilter);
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
    // The renderer comes from getCellRenderer, unlike the display tree's fixed check-box renderer.
    tree.setCellRenderer(getCellRenderer());
  }

  @Override
  void builderHDSDataSet(JetUHierDataSource hdsSource, JetRptHDSDataSet dataSet) {
    // The hierarchical variant shows only the table node, filtered with qryFldFilter; no formulas
    // or parameters are added.
    ETreeNode dataSetEntities = null;
    BuilderETreeNode builderNode = null;

    builderNode = new BuilderNURptHDS(hdsSource, dataSet);
    builderNode.setFitler(qryFldFilter);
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
  void builderHDSDataSetFilter(JetUHierDataSource hdsSource, JetRptHDSDataSet dataSet) {
    // The filter variant builds exactly the same tree as the plain hierarchical variant.
    builderHDSDataSet(hdsSource, dataSet);
  }

  /**
   * Check whether the selected object is valid entity.
   *
   * @param object Object
   * @return boolean
   */
  @Override
  public boolean isValidEntityToTree(Object object) {
    // Summaries are always rejected. A formula or parameter is checked by a new node builder with
    // the same code used for the tree, so it passes only under the rules that decide its display.
    // Any other object, including null, is accepted.
    if (object instanceof JetUSummary)
      return false;
    else if (object instanceof JetUFormula) {
      return (new BuilderNUFormulas((JetUFormula) object)).isValid(formulaFilter, (JetUFormula) object);
    } else if (object instanceof JetUParameter)
      return (new BuilderNUParameters()).isValid(parameterFilter, (JetUParameter) object);

    return true;
  }

  @Override
  void buildBusinessLogicTree(JBusinessLogic businessLogic, IReport report) {
    ETreeNode businessLogics = null;
    BuilderETreeNode builderNode = null;

    builderNode = new BuilderNUBusinessModel(businessLogic, report);
    // Business-model filter codes for grouping.
    Vector<Integer> filter = new Vector<Integer>();
    filter.addElement(IDataFilter.NOBVDETAIL);
    filter.addElement(IDataFilter.NOBVSUMMARY);
    filter.addElement(IDataFilter.NODYNAMICAGGREGATION);
    filter.addElement(IDataFilter.NODYNAMICFORMULA);
    ((BuilderNUBusinessModel) builderNode).setFilters(filter);
    // The four filter codes are set on the builder before build, so the excluded items are never
    // created.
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
