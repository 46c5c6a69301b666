/*
 * Rebuilds the shared tree from one of three sources: a query, a hierarchical data source with its
 * report data set, or a business logic with its report. Each method runs its sub-builders (build,
 * then getETreeNode), clears tree.top, attaches the non-null nodes in a fixed order and calls
 * setRoot on the DefaultTreeModel, which makes the view reload. All paths except the
 * business-logic one then sort each attached group with sortItemNode. initialFilter does nothing
 * here.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import javax.swing.tree.DefaultTreeModel;

import jet.ireport.IReport;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * <p>Description: Builds the data set tree from a query, a hierarchical data source or a business logic </p>
 */
public class BuilderEDataSet extends BuilderETree {

    /**
     * Groups appear in the order query fields, formulas, summaries, parameters, and the formula,
     * summary and parameter factories are all called with true.
     */
    @Override
    void builderQueryDataSet(JetUQueriable query) {
        // A null query leaves an empty tree and returns before any factory is called, so no
        // builder here is handed a null query.
        if (query == null) {
            tree.top.removeAllChildren();
            ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
            return;
        }
        BuilderETreeNode builderQuery = null;
        ETreeNode querychild = null;

        BuilderETreeNode builderFormula = null;
        ETreeNode formulachild = null;

        BuilderETreeNode builderSummary = null;
        ETreeNode summarychild = null;

        BuilderETreeNode builderParameter = null;
        ETreeNode parameterChild = null;

        // All four builders run before tree.top is cleared, so the old contents stay in place
        // until every new node is ready.
        builderQuery = BuilderNUQueryFactory.builderFactory(query);
        builderQuery.build();
        querychild = builderQuery.getETreeNode();
        builderFormula = BuilderNUFormulaFactory.builderFactory(query, true);
        builderFormula.build();
        formulachild = builderFormula.getETreeNode();
        builderSummary = BuilderNUSummaryFactory.builderFactory(query, true);
        builderSummary.build();
        summarychild = builderSummary.getETreeNode();

        builderParameter = BuilderNUParameterFactory.builderFactory(query, true);
        builderParameter.build();
        parameterChild = builderParameter.getETreeNode();

        tree.top.removeAllChildren();
        if (querychild != null) tree.top.add(querychild);
        if (formulachild != null) tree.top.add(formulachild);
        if (summarychild != null) tree.top.add(summarychild);
        if (parameterChild != null) tree.top.add(parameterChild);

        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
        // Sorting runs only after a group is attached and the root is set; a null group is neither
        // attached nor sorted.
        if (querychild != null)
            sortItemNode((DefaultTreeModel) tree.getModel(), querychild);
        if (formulachild != null)
            sortItemNode((DefaultTreeModel) tree.getModel(), formulachild);
        if (summarychild != null)
            sortItemNode((DefaultTreeModel) tree.getModel(), summarychild);
        if (parameterChild != null)
            sortItemNode((DefaultTreeModel) tree.getModel(), parameterChild);

        // The cell renderer is set here and in builderHDSDataSetFilter only; builderHDSDataSet and
        // buildBusinessLogicTree keep whatever renderer the tree already has.
        tree.setCellRenderer(treeNodeRenderer);
    }

    /**
     * Same layout as the query path, with the first group built by BuilderNURptHDS from the data
     * source and report data set instead of a query builder.
     */
    @Override
    void builderHDSDataSet(JetUHierDataSource ds, JetRptHDSDataSet rdataset) {
        BuilderETreeNode builderHDSDataSet = null;
        ETreeNode hdsDataSetchild = null;
        BuilderETreeNode builderFormula = null;
        ETreeNode formulachild = null;
        BuilderETreeNode builderSummary = null;
        ETreeNode summarychild = null;
        BuilderETreeNode builderParameter = null;
        ETreeNode parameterChild = null;

        builderHDSDataSet = new BuilderNURptHDS(ds, rdataset);
        builderHDSDataSet.build();
        hdsDataSetchild = builderHDSDataSet.getETreeNode();


        builderFormula = BuilderNUFormulaFactory.builderFactory(ds, rdataset, true);
        builderFormula.build();
        formulachild = builderFormula.getETreeNode();
        builderSummary = BuilderNUSummaryFactory.builderFactory(ds, rdataset, true);
        builderSummary.build();
        summarychild = builderSummary.getETreeNode();

        // Parameters come from the data source alone, while formulas and summaries also take the
        // report data set.
        builderParameter = BuilderNUParameterFactory.builderFactory(ds, true);
        builderParameter.build();
        parameterChild = builderParameter.getETreeNode();

        tree.top.removeAllChildren();
        if (hdsDataSetchild != null) tree.top.add(hdsDataSetchild);
        if (formulachild != null) tree.top.add(formulachild);
        if (summarychild != null) tree.top.add(summarychild);
        if (parameterChild != null) tree.top.add(parameterChild);

        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);

        if (hdsDataSetchild != null)
            sortItemNode((DefaultTreeModel) tree.getModel(), hdsDataSetchild);
        if (formulachild != null)
            sortItemNode((DefaultTreeModel) tree.getModel(), formulachild);
        if (summarychild != null)
            sortItemNode((DefaultTreeModel) tree.getModel(), summarychild);
        if (parameterChild != null)
            sortItemNode((DefaultTreeModel) tree.getModel(), parameterChild);
    }

    /**
     * An empty override, so calling it leaves this tree unchanged.
     */
    @Override
    void initialFilter() {
    }

    /**
     * The filter variant shows only the hierarchical data-source node, with no formula, summary or
     * parameter groups.
     */
    @Override
    void builderHDSDataSetFilter(JetUHierDataSource ds, JetRptHDSDataSet rdataset) {
        BuilderETreeNode builderHDSDataSet = null;
        ETreeNode hdsDataSetchild = null;

        builderHDSDataSet = new BuilderNURptHDS(ds, rdataset);
        builderHDSDataSet.build();
        hdsDataSetchild = builderHDSDataSet.getETreeNode();

        tree.top.removeAllChildren();
        if (hdsDataSetchild != null) tree.top.add(hdsDataSetchild);

        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);

        if (hdsDataSetchild != null)
            sortItemNode((DefaultTreeModel) tree.getModel(), hdsDataSetchild);

        tree.setCellRenderer(treeNodeRenderer);
    }

    /**
     * Unlike the other paths, tree.top is cleared before the parameter builder runs, and neither
     * group is sorted.
     */
    @Override
    void buildBusinessLogicTree(JBusinessLogic businessLogic, IReport ireport) {
        BuilderETreeNode builderBusinessModel = null;
        ETreeNode businessModelchild = null;
        BuilderETreeNode builderParameter = null;
        ETreeNode parameterChild = null;
        builderBusinessModel = new BuilderNUBusinessModel(businessLogic, ireport);
        builderBusinessModel.build();
        businessModelchild = builderBusinessModel.getETreeNode();
        tree.top.removeAllChildren();
        if (businessModelchild != null) tree.top.add(businessModelchild);
        // Casting to JetUQueriable lets the same parameter factory overload as builderQueryDataSet
        // build the parameter group.
        JetUQueriable query = (JetUQueriable) businessLogic.getQuery();
        builderParameter = BuilderNUParameterFactory.builderFactory(query, true);
        builderParameter.build();
        parameterChild = builderParameter.getETreeNode();
        if (parameterChild != null) tree.top.add(parameterChild);
        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
    }
}
