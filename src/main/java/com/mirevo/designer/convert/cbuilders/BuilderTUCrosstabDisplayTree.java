package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.IDataFilter;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.util.FilterTreeTools;

import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

import jet.ireport.IReport;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * Crosstab display tree: the business view filtered for crosstab use, with extra rules for
 * on-the-fly measures and formulas.
 */
public class BuilderTUCrosstabDisplayTree extends BuilderTUSummaryTree {
    // builds the business view tree filtered for crosstab display
    @Override
    void buildBusinessLogicTree(JBusinessLogic bl, IReport iTileReport) {
        ETreeNode qryNode = null;
        Vector filters = new Vector();
        filters.addElement(IDataFilter.BVDETAILWITHCANSUMFORMULA);
        BuilderETreeNode build = new BuilderNUBusinessModel(bl, iTileReport);
        ((BuilderNUBusinessModel) build).setFilters(filters);
        build.setFitler(formulaFilter);
        build.build();
        qryNode = build.getETreeNode();
        // Filtering runs before the null check, so it must cope with a null node.
        FilterTreeTools.filterCTDisplayTreeNode(qryNode, bl);

        tree.top.removeAllChildren();
        if (qryNode != null)
            tree.top.add(qryNode);
        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
    }

    /**
     * Whether the entity may be shown in the tree. On-the-fly measures always may,
     * on-the-fly formulas only if they can be summarized when the formula filter is CANSUM,
     * everything else is checked by the super class.
     *
     * @param entity Entity
     * @return boolean Whether valid
     */
    @Override
    public boolean isValidEntityToTree(Object entity) {
        // add JetRptFlyMeasure object
        if (entity instanceof JetRptFlyMeasure)
            return true;
        //add JetRptFlyFormula object
        if (entity instanceof JetRptFlyFormula && formulaFilter == IDataFilter.CANSUM) {
            JetRptFlyFormula formula = (JetRptFlyFormula) entity;
            // With CANSUM, a formula that cannot be summarized is hidden even if the super class
            // would accept it.
            if (!formula.getJetUFormula().canSummary())
                return false;
            return true;
        }
        // On-the-fly formulas under any other filter value fall through to the summary tree's own
        // checks.
        return super.isValidEntityToTree(entity);
    }
}
