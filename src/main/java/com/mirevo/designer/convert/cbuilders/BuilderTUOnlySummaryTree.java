/*
 * Builds a tree limited to summaries and to the formulas that depend on them, checked against a
 * list of summary names given at construction. For a queriable data set, unlisted dynamic
 * summaries are pruned from the summary node. Formulas are pruned when any summary they reference
 * is not allowed. Both nodes go under a cleared root and are sorted. The hook for business logic
 * builds a filtered business model node instead, and the hooks for hierarchical data sets build
 * nothing. Names are compared upper-cased throughout, so matching ignores case.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

import jet.formula.AggDesc;
import jet.formula.util.RefObjectCollector;
import jet.ireport.IReport;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;
import jet.universe.JetUSummary;
import jet.universe.businesslogic.JBusinessLogic;

public class BuilderTUOnlySummaryTree extends BuilderETree {

    // Summary Names String vector
    private Vector summaryNames=new Vector();

    /**
     * The constructor.
     * @param summaryNames Vector
     */
    public BuilderTUOnlySummaryTree(Vector summaryNames) {
        // Store the summary names upper-cased, as the checks below compare upper-cased names
        for(int i=0;i<summaryNames.size();i++) {
            Object name=summaryNames.get(i);
            this.summaryNames.add(name instanceof String ? ((String)name).toUpperCase() : name);
        }
    }

    @Override
    void buildBusinessLogicTree(JBusinessLogic businessLogic, IReport reportSet) {
        ETreeNode businessLogicNode = null;
        BuilderETreeNode businessLogicBuilder =
                new BuilderNUBusinessModel(businessLogic, reportSet);
        // Codes 10, 9 and 11 select the business-model items that are kept. This tree is neither
        // sorted nor given the custom renderer.
        Vector filter = new Vector();
		filter.addElement(Integer.valueOf(10));
        filter.addElement(Integer.valueOf(9));
        filter.addElement(Integer.valueOf(11));
        ((BuilderNUBusinessModel) businessLogicBuilder).setFilters(filter);
        businessLogicBuilder.build();
        businessLogicNode = businessLogicBuilder.getETreeNode();
        tree.top.removeAllChildren();
        if (businessLogicNode != null)
            tree.top.add(businessLogicNode);
        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
    }

    @Override
    void builderHDSDataSet(JetUHierDataSource hierDataSource, JetRptHDSDataSet dataSet) {
    }

    @Override
    void builderHDSDataSetFilter(JetUHierDataSource hierDataSource,JetRptHDSDataSet dataSet) {
        // Delegates to builderHDSDataSet, which is empty, so hierarchical sources give no nodes in
        // this tree.
        builderHDSDataSet(hierDataSource,dataSet);
    }

    @Override
    void builderQueryDataSet(JetUQueriable queriableObj) {

        ETreeNode summaryNode=null;
        // Summary
        BuilderETreeNode summaryBuilder=
        		BuilderNUSummaryFactory.builderFactory(queriableObj, false);
        // The factory is called with false, and the builder is narrowed by summaryFilter, which
        // initialFilter sets to 1.
        summaryBuilder.setFitler(summaryFilter);
        summaryBuilder.build();
        summaryNode= summaryBuilder.getETreeNode();
        // Remove all invalid summaries
        removeInvalidSummaries(summaryNode);

        ETreeNode formulaNode = null;
        // Formula
        BuilderETreeNode formulaBuilder =
        	BuilderNUFormulaFactory.builderFactory(queriableObj, false);
        formulaBuilder.setFitler(formulaFilter);
        formulaBuilder.build();
        formulaNode = formulaBuilder.getETreeNode();
        // Formula pruning checks only summaryNames, not which summary nodes survived the pruning
        // above.
        filterFormulaNodes(formulaNode);

        tree.top.removeAllChildren();
        if (summaryNode != null) {
            tree.top.add(summaryNode);
        }
        if (formulaNode != null) {
            tree.top.add(formulaNode);
        }

        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
        if (summaryNode != null)
            sortItemNode((DefaultTreeModel) tree.getModel(), summaryNode);
        if (formulaNode != null)
            sortItemNode((DefaultTreeModel) tree.getModel(), formulaNode);
		tree.setCellRenderer(getCellRenderer());
    }

    // Remove the dynamic summaries from the node passed with the name not in the vector summaryNames
    private void removeInvalidSummaries(ETreeNode root) {

        ETreeNode child = null;
        Object summaryName = null;

        // Only children with a String model whose name is unlisted are candidates for removal.
        // Listed names and other models always stay.
        for(int i=0;i<root.getChildCount();i++) {

            child = (ETreeNode)root.getChildAt(i);
            summaryName = child.getModel();

            // Compare the node's name with that in the summaryNames vector;
            if(summaryName instanceof String && !(summaryNames.contains(((String)summaryName).toUpperCase()))) {
                // The summary is read from the node's first child, so each unlisted node must have
                // at least one child holding a JetUSummary. If its group-by field parses as an
                // integer, the summary is treated as static and kept. Otherwise it is removed.
                JetUSummary sumUObj = (JetUSummary) ((ETreeNode)child.getChildAt(0)).getModel();
                // Check if it is a static or dynamic summary
                try {
                    // static
                    Integer.valueOf(sumUObj.getGroupByFld());
                }
                catch(Exception ex) {
                    // dynamic; remove
                    root.remove(child);
                    // Stepping i back keeps the loop on the sibling that moved into the removed
                    // slot.
                    i--;
                    continue;
                }
            }
        }
    }

    // Filter all the formula nodes
    private void filterFormulaNodes(ETreeNode root) {

        ETreeNode child = null;
        Object formula = null;

        for(int i=0;i<root.getChildCount();i++) {
            child = (ETreeNode)root.getChildAt(i);
            formula = child.getModel();

            // Formula leaf node
            if(child.iDataType == 43) {
                if(!isFormulaAllowed((JetUFormula)formula, model.getUDatabase())) {
                    root.remove(child);
                    // Stepping back makes the next pass check the sibling that shifted into index
                    // i.
                    i--;
                }
            }
            // Formula folder node
            else if(child.iDataType == -1) {
                if(child.getChildCount() > 0) {
                    // Recursion prunes the folder's children but keeps the folder itself, even if
                    // it ends up empty.
                    filterFormulaNodes(child);
                }
            }
            // OntheFlyFormula node
            else if(child.iDataType == 81) {
                if(!isFormulaAllowed(((JetRptFlyFormula)formula).getJetUFormula(), model.getUDatabase())) {
                    root.remove(child);
                    i--;
                }
            }
        }
    }

    // Check if the formula is allowed
    // @param formula Formula
    // @param database JetUDatabase
    private boolean isFormulaAllowed(JetUFormula formula, JetUDatabase database) {

        AggDesc aggDesc = null;
        // Collects the summary references inside the formula's report formula, resolved against
        // the model's database.
        Vector refSummaries = RefObjectCollector.getRefAggDesc(formula.getRptFormula(), model.getUDatabase());
        int summaryIndex = -1;

        // Check if there are any summaries used
        if(refSummaries.size() == 0)
            return false;

        // Check for all the refered summaries if they are present in the existing summaries vector
        for(int i=0;i<refSummaries.size();i++) {
            // Every reference must pass: the first one that fails rejects the formula. A formula
            // with no references was already rejected above.
            aggDesc = (AggDesc)refSummaries.get(i);
            // Dynamic Summary
            if(aggDesc.isDynamicSummary()) {
                // For a dynamic summary, the full group name is parsed as an index, and only
                // values from minus the list size up to 0 pass. For example, with three listed
                // names, -2 and 0 pass, while 1 and -4 fail.
                summaryIndex = Integer.valueOf(aggDesc.getFullGroupName()).intValue();
                if(summaryIndex > 0 || (Math.abs(summaryIndex) > summaryNames.size()))
                    return false;
            }
            // Static Summary
            else {
                // Static references are upper-cased before lookup, to match the names the
                // constructor stored.
                if(!summaryNames.contains(aggDesc.getFullGroupName().toUpperCase()))
                    return false;
            }
        }

        return true;
    }

	@Override
	void initialFilter() {
		qryFldFilter=-1;
		// Only the formula and summary filters are set, to 5 and 1; the query and parameter
		// filters stay at -1.
		formulaFilter=5;
		summaryFilter=1;
		parameterFilter=-1;
	}
}
