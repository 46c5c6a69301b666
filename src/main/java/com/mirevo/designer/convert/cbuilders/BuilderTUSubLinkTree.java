/*
 * Builds the field tree used for sub-link selection, where the data source's fields, formulas,
 * summaries and parameters each become one category node under the shared tree.top. The query and
 * HDS paths create the category nodes with their builders and filters, drop multi-value
 * parameters, add the non-null nodes to the cleared top, install top as the model root and sort
 * each category. The filter path keeps only fields. The business-logic path combines a
 * business-model node with parameters and sets single selection.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.IDataFilter;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import jet.ireport.IReport;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.JBusinessLogic;

public class BuilderTUSubLinkTree extends BuilderETree {

    /**
     * The query-field filter gets its own setting while the formula, summary and parameter filters
     * share 0; these values feed the setFitler calls below.
     */
    @Override
    void initialFilter() {
        qryFldFilter = 1;
        formulaFilter = 0;
        summaryFilter = 0;
        parameterFilter = 0;
    }

    @Override
    void builderQueryDataSet(JetUQueriable queriable) {
        ETreeNode node = null;
        ETreeNode formulaNode = null;
        ETreeNode summaryNode = null;
        ETreeNode parameterNode = null;

        BuilderETreeNode builderNode = BuilderNUQueryFactory.builderFactory(queriable);
        builderNode.setFitler(qryFldFilter);
        builderNode.build();
        node = builderNode.getETreeNode();

        builderNode = BuilderNUFormulaFactory.builderFactory(queriable);
        builderNode.setFitler(formulaFilter);
        builderNode.build();
        formulaNode = builderNode.getETreeNode();

        builderNode = BuilderNUSummaryFactory.builderFactory(queriable);
        builderNode.setFitler(summaryFilter);
        builderNode.build();
        summaryNode = builderNode.getETreeNode();

        builderNode = BuilderNUParameterFactory.builderFactory(queriable);
        builderNode.setFitler(parameterFilter);
        builderNode.build();
        parameterNode = builderNode.getETreeNode();

        tree.top.removeAllChildren();

        if (node != null) tree.top.add(node);

        if (formulaNode != null) tree.top.add(formulaNode);

        if (summaryNode != null) tree.top.add(summaryNode);

        // Multi-value parameters are removed before the node joins the tree, so this tree never
        // offers them.
        if (parameterNode != null) {
            removeMultipleValueParams(parameterNode);
            tree.top.add(parameterNode);
        }

        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);

        // Sorting follows setRoot so each category is sorted in the model that now holds it.
        if (node != null) sortItemNode((DefaultTreeModel) tree.getModel(), node);

        if (formulaNode != null) sortItemNode((DefaultTreeModel) tree.getModel(), formulaNode);

        if (summaryNode != null) sortItemNode((DefaultTreeModel) tree.getModel(), summaryNode);

        if (parameterNode != null) {
            sortItemNode((DefaultTreeModel) tree.getModel(), parameterNode);
        }
    }


    /**
     * Same four categories as builderQueryDataSet, but the fields come from the HDS data set
     * through BuilderNURptHDS; this path also sets the cell renderer.
     */
    @Override
    void builderHDSDataSet(JetUHierDataSource queriable, JetRptHDSDataSet s) {
        ETreeNode node = null;
        ETreeNode formulaNode = null;
        ETreeNode summaryNode = null;
        ETreeNode parameterNode = null;

        BuilderETreeNode builderNode = new BuilderNURptHDS(queriable, s);
        builderNode.setFitler(qryFldFilter);
        builderNode.build();
        node = builderNode.getETreeNode();

        builderNode = BuilderNUFormulaFactory.builderFactory(queriable);
        builderNode.setFitler(formulaFilter);
        builderNode.build();
        formulaNode = builderNode.getETreeNode();

        builderNode = BuilderNUSummaryFactory.builderFactory(queriable);
        builderNode.setFitler(summaryFilter);
        builderNode.build();
        summaryNode = builderNode.getETreeNode();

        builderNode = BuilderNUParameterFactory.builderFactory(queriable);
        builderNode.setFitler(parameterFilter);
        builderNode.build();
        parameterNode = builderNode.getETreeNode();

        tree.top.removeAllChildren();
        if (node != null) tree.top.add(node);

        if (formulaNode != null) tree.top.add(formulaNode);

        if (summaryNode != null) tree.top.add(summaryNode);

        if (parameterNode != null) {
            removeMultipleValueParams(parameterNode);
            tree.top.add(parameterNode);
        }

        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);

        if (node != null) sortItemNode((DefaultTreeModel) tree.getModel(), node);

        if (formulaNode != null) sortItemNode((DefaultTreeModel) tree.getModel(), formulaNode);

        if (summaryNode != null) sortItemNode((DefaultTreeModel) tree.getModel(), summaryNode);

        if (parameterNode != null) {
            sortItemNode((DefaultTreeModel) tree.getModel(), parameterNode);
        }
        tree.setCellRenderer(treeNodeRenderer);
    }

    /**
     * Filter variant: only the field category is built, with no formulas, summaries or parameters.
     */
    @Override
    void builderHDSDataSetFilter(JetUHierDataSource queriable, JetRptHDSDataSet s) {
        ETreeNode node = null;

        BuilderETreeNode builderNode = new BuilderNURptHDS(queriable, s);
        builderNode.setFitler(qryFldFilter);
        builderNode.build();
        node = builderNode.getETreeNode();

        tree.top.removeAllChildren();
        if (node != null) tree.top.add(node);

        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);

        if (node != null) sortItemNode((DefaultTreeModel) tree.getModel(), node);

        tree.setCellRenderer(treeNodeRenderer);
    }

    private void removeMultipleValueParams(ETreeNode parameterNode) {
        int i = 0;
        // The index advances only when a child is kept, because remove shifts later children down;
        // for children [a (multi-value), b], a is removed at index 0 and b is then checked at the
        // same index 0. Each child's model is cast to JetUParameter.
        while (i < parameterNode.getChildCount()) {
            ETreeNode node = (ETreeNode) parameterNode.getChildAt(i);
            JetUParameter parameter = (JetUParameter) node.getModel();
            if (parameter.isMultipleValue.get())
                parameterNode.remove(node);
            else i++;
        }
    }

    @Override
    void buildBusinessLogicTree(JBusinessLogic bizLogic, IReport report) {
        ETreeNode node = null;
        ETreeNode parameterNode = null;

        // Fields come from the business model, while parameters come from the business logic's
        // query, cast to JetUQueriable.
        BuilderETreeNode builderNode = new BuilderNUBusinessModel(bizLogic, report);
        Vector filters = new Vector();
        // Business model entries of these two kinds are left out of the tree.
        filters.add(Integer.valueOf(IDataFilter.NODYNAMICAGGREGATION));
        filters.addElement(IDataFilter.NOADDDYNAMICFORMULA);
        ((BuilderNUBusinessModel) builderNode).setFilters(filters);
        builderNode.build();
        node = builderNode.getETreeNode();

        tree.top.removeAllChildren();

        if (node != null) tree.top.add(node);

        builderNode = BuilderNUParameterFactory.builderFactory((JetUQueriable) bizLogic.getQuery());
        builderNode.setFitler(parameterFilter);
        builderNode.build();
        parameterNode = builderNode.getETreeNode();

        // Multi-value parameters are dropped as on the other paths, but here the parameter node is
        // sorted before top is re-installed as the root.
        if (parameterNode != null) {
            removeMultipleValueParams(parameterNode);
            tree.top.add(parameterNode);
            sortItemNode((DefaultTreeModel) tree.getModel(), parameterNode);
        }
        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);

        // Only one node can be selected at a time in this tree.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }
}
