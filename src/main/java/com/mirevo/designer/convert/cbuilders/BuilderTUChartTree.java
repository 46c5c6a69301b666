/*
 * Builds the data tree shown when choosing fields for a chart, in three variants: a query data
 * set, a hierarchical data set and a business view. Each build method runs node builders and
 * clears the shared root tree.top. It then attaches the non-null section nodes, reinstalls the
 * root on the DefaultTreeModel and sorts the sections. The filter fields set in initialFilter are
 * passed to the formula and summary builders. For business views, formula nodes whose SQL type is
 * not one of the numeric JDBC types in isValidSqlType are pruned, and isValidEntityToTree applies
 * the same numeric test to summaries.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.IDataFilter;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.sql.Types;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

import jet.ireport.IReport;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;
import jet.universe.JetUSummary;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessLogic;

public class BuilderTUChartTree extends BuilderETree {
    /**
     * Replaced with a new empty Vector at the start of each builderQueryDataSet call; it is null
     * until that method has run, and the other build methods leave it untouched.
     */
    private Vector validFormulas;

    @Override
    void initialFilter() {
        // default filter settings for the chart tree
        qryFldFilter = 0;
        formulaFilter = 1;
        summaryFilter = 7;
        parameterFilter = 0;
    }

    @Override
    void builderQueryDataSet(JetUQueriable element) {
        validFormulas = new Vector();
        ETreeNode qryNode = null;
        ETreeNode formulaNode = null;
        ETreeNode summaryNode = null;
        ETreeNode rptNode = null;
        // The query section gets no filter here, unlike the formula and summary sections built
        // next, which receive formulaFilter and summaryFilter.
        BuilderETreeNode build = BuilderNUQueryFactory.builderFactory(element);
        build.build();
        qryNode = build.getETreeNode();
        build = BuilderNUFormulaFactory.builderFactory(element, true);
        build.setFitler(formulaFilter);
        build.build();
        formulaNode = build.getETreeNode();
        build = BuilderNUSummaryFactory.builderFactory(element, true);
        build.setFitler(summaryFilter);
        build.build();
        summaryNode = build.getETreeNode();
        // Report-object section from BuilderNUAVGObject, attached last so it follows the data
        // sections under the root.
        build = new BuilderNUAVGObject();
        build.build();
        rptNode = build.getETreeNode();
        // Clearing first keeps repeated builds from stacking old sections under the shared root
        // node.
        tree.top.removeAllChildren();
        if (qryNode != null)
            tree.top.add(qryNode);
        if (formulaNode != null)
            tree.top.add(formulaNode);
        if (summaryNode != null)
            tree.top.add(summaryNode);
        tree.top.add(rptNode);
        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
        // Each section is sorted only after it is attached and the root is reinstalled on the
        // model; a null section is skipped.
        if (qryNode != null) {
            sortItemNode((DefaultTreeModel) tree.getModel(), qryNode);
        }
        if (formulaNode != null) {
            sortItemNode((DefaultTreeModel) tree.getModel(), formulaNode);
        }
        if (summaryNode != null) {
            sortItemNode((DefaultTreeModel) tree.getModel(), summaryNode);
        }
        // Query data sets use the check-box renderer, while the hierarchical and filter variants
        // use treeNodeRenderer.
        tree.setCellRenderer(checkBoxRenderer);
    }

    @Override
    void builderHDSDataSet(JetUHierDataSource element, JetRptHDSDataSet field) {
        ETreeNode qryNode = null;
        ETreeNode formulaNode = null;
        ETreeNode summaryNode = null;
        // Hierarchical variant: the same three sections are built from the data source and the
        // report data set, but no report-object section is added and validFormulas is left
        // unchanged.
        BuilderETreeNode build = new BuilderNURptHDS(element, field);
        build.build();
        qryNode = build.getETreeNode();
        build = BuilderNUFormulaFactory.builderFactory(element, field, true);
        build.setFitler(formulaFilter);
        build.build();
        formulaNode = build.getETreeNode();
        build = BuilderNUSummaryFactory.builderFactory(element, field, true);
        build.setFitler(summaryFilter);
        build.build();
        summaryNode = build.getETreeNode();

        tree.top.removeAllChildren();
        if (qryNode != null)
            tree.top.add(qryNode);
        if (formulaNode != null)
            tree.top.add(formulaNode);
        if (summaryNode != null)
            tree.top.add(summaryNode);
        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
        if (qryNode != null) {
            sortItemNode((DefaultTreeModel) tree.getModel(), qryNode);
        }
        if (formulaNode != null) {
            sortItemNode((DefaultTreeModel) tree.getModel(), formulaNode);
        }
        if (summaryNode != null) {
            sortItemNode((DefaultTreeModel) tree.getModel(), summaryNode);
        }
        tree.setCellRenderer(treeNodeRenderer);
    }

    @Override
    void buildBusinessLogicTree(JBusinessLogic bl, IReport iTileReport) {
        ETreeNode qryNode = null;
        ETreeNode rptNode = null;
        BuilderETreeNode build = new BuilderNUBusinessModel(bl, iTileReport);
        Vector filters = new Vector();
        // Only the NODYNAMICFORMULA filter is passed, so dynamic formulas are left out of the
        // business view tree.
        filters.addElement(IDataFilter.NODYNAMICFORMULA);
        ((BuilderNUBusinessModel) build).setFilters(filters);
        build.build();
        qryNode = build.getETreeNode();
        // Non-numeric formula nodes are pruned before the report-object section is added; unlike
        // the other variants, this tree is not sorted and its renderer is not changed.
        if (qryNode != null)
            removeUnsupportedNodes(bl, qryNode, iTileReport);
        build = new BuilderNUAVGObject();
        build.build();
        rptNode = build.getETreeNode();
        tree.top.removeAllChildren();
        if (qryNode != null)
            tree.top.add(qryNode);
        if (rptNode != null)
            tree.top.add(rptNode);
        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
    }

    // removes formula nodes whose SQL type is not numeric
    private void removeUnsupportedNodes(JBusinessLogic bl, ETreeNode top, IReport iTileReport) {
        JetUQueriable qry = (JetUQueriable) bl.getQuery();
        JetUDatabase db = qry.getDatabase();
        // The scope names the report, universe, database, query and business view, and is passed
        // to getDataSqlType to resolve each node's SQL type.
        Scope scope = new Scope(iTileReport, db.getUniverse(), db.getResourceName(), qry.getResourceName(), bl.getName(), 2);
        // Nodes are collected first and removed afterwards, because removing a node while the
        // breadth-first enumeration walks the tree would change the tree under it.
        Vector vecIllegalNode = new Vector();
        Enumeration enumer = top.breadthFirstEnumeration();
        while (enumer.hasMoreElements()) {
            ETreeNode node = (ETreeNode) enumer.nextElement();
            // Only nodes with iDataType 40 or 82 have their SQL type checked; every other node is
            // kept whatever its type.
            if (node.iDataType == 40 || node.iDataType == 82) {
                int sqlType = ObjectLogicFactory.getDataSetLogic().getDataSqlType(db.getUniverse(), scope, (DataElementInfo) node.getModel());
                if (!isValidSqlType(sqlType)) {
                    vecIllegalNode.addElement(node);
                }
            }
        }
        // Each collected node is found again by identity in a fresh walk and detached. If it sat
        // inside a node already removed, the walk from top no longer reaches it and nothing
        // happens for it.
        for (int i = 0; i < vecIllegalNode.size(); i++) {
            Enumeration enumer1 = top.breadthFirstEnumeration();
            while (enumer1.hasMoreElements()) {
                ETreeNode node = (ETreeNode) enumer1.nextElement();
                if (vecIllegalNode.elementAt(i) == node) {
                    node.removeFromParent();
                    break;
                }
            }
        }
    }

    @Override
    void builderHDSDataSetFilter(JetUHierDataSource element, JetRptHDSDataSet field) {
        ETreeNode qryNode = null;
        BuilderETreeNode build = new BuilderNURptHDS(element, field);
        build.build();
        qryNode = build.getETreeNode();
        tree.top.removeAllChildren();
        if (qryNode != null)
            tree.top.add(qryNode);
        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
        if (qryNode != null) {
            sortItemNode((DefaultTreeModel) tree.getModel(), qryNode);
        }
        tree.setCellRenderer(treeNodeRenderer);
    }

    @Override
    public boolean isValidEntityToTree(Object entity) {
        // Summaries pass only when the SQL type that the database reports for the summary's
        // resource name is numeric. Formulas are judged by BuilderNUFormulas against
        // formulaFilter, and any other entity is accepted.
        boolean isValid = true;
        if (entity instanceof JetUSummary) {
            if (!isValidSqlType(model.getUDatabase().getSQLType(model.getUDatabase().getResourceName(), ((JetUSummary) entity).getResourceName()).sqlType)) {
                isValid = false;
            }
        } else if (entity instanceof JetUFormula) {
            BuilderNUFormulas buildFormula = new BuilderNUFormulas((JetUFormula) entity);
            isValid = buildFormula.isValid(formulaFilter, (JetUFormula) entity);
        }
        return isValid;
    }

    /**
     * Accepts nine numeric JDBC types from java.sql.Types. For example, Types.DOUBLE returns true,
     * while Types.VARCHAR or Types.DATE falls through the switch and returns false.
     */
    private boolean isValidSqlType(int sqlType) {
        switch (sqlType) {
            case Types.NUMERIC:
            case Types.INTEGER:
            case Types.FLOAT:
            case Types.DOUBLE:
            case Types.DECIMAL:
            case Types.SMALLINT:
            case Types.TINYINT:
            case Types.BIGINT:
            case Types.REAL:
                return true;
        }
        return false;
    }

    public Vector getValidFormulas() {
        return validFormulas;
    }
}
