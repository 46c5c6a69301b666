/*
 * Builds the field tree for a master-detail filter from a queriable data set, or a business logic
 * tree when the hook for business logic is called. The query path builds a query-field node and a
 * formula node, filters each with the inherited filters, and prunes formulas whose type lookup is
 * not 104. It then puts both nodes under a cleared root and sorts them.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import jet.ireport.IReport;
import jet.rptservice.util.ReportTools;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.JBusinessLogic;

public class BuilderTUMasterDetailFilterTree extends BuilderTUSubLinkTree {

    @Override
    void builderQueryDataSet(JetUQueriable queriableObj) {
        ETreeNode objectNode = null;
        // Name/Field
        BuilderETreeNode qryBuilder = BuilderNUQueryFactory.builderFactory(queriableObj);
        // The filters are set before build() so that they shape the nodes it creates: the query
        // builder takes qryFldFilter and the formula builder takes formulaFilter.
        qryBuilder.setFitler(qryFldFilter);
        qryBuilder.build();
        objectNode = qryBuilder.getETreeNode();
        ETreeNode formulaNode = null;
        // Formula
        BuilderETreeNode formulaBuilder = BuilderNUFormulaFactory.builderFactory(queriableObj);
        formulaBuilder.setFitler(formulaFilter);
        formulaBuilder.build();
        formulaNode = formulaBuilder.getETreeNode();

        // The root is cleared each time, so a rebuild replaces the old nodes rather than appending
        // to them.
        tree.top.removeAllChildren();
        if (objectNode != null) {
            tree.top.add(objectNode);
        }
        if (formulaNode != null){
        	// Pruning runs before the formula node joins the tree, so the sort below sees only the
        	// formulas that were kept.
        	removeUnsupportedFormulas(formulaNode);
        	tree.top.add(formulaNode);
        }
        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
        // Sorting runs after the root is installed, and is passed the model that now holds these
        // nodes.
        if (objectNode != null) {
            sortItemNode((DefaultTreeModel) tree.getModel(), objectNode);
        }
        if (formulaNode != null) {
            sortItemNode((DefaultTreeModel) tree.getModel(), formulaNode);
        }
    }

    // Keeps only the formulas of type 104, removes all the others
    private void removeUnsupportedFormulas(ETreeNode formulaNode){
    	// index only moves past a kept child, because a removal shifts the next child into the
    	// same slot. For example, with children A (kept), B (removed) and C, the loop visits 0,
    	// then 1, then 1 again for C.
    	int index = 0;
    	while (index < formulaNode.getChildCount()){
    		ETreeNode childNode = (ETreeNode) formulaNode.getChildAt(index);
    		// Each child's model is cast to JetUFormula, so every child here must carry one. Its
    		// type is looked up against the current universe and the formula's database name.
    		JetUFormula formula = (JetUFormula) childNode.getModel();
    		if (ReportTools.getFormulaType(DataInfo.getCurUniverse(),formula.getDatabase().name.get(), formula) == 104){
    			index++;
    		}
    		else{
    			formulaNode.remove(childNode);
    		}
    	}
    }

    @Override
    void buildBusinessLogicTree(JBusinessLogic businessLogic, IReport reportSet) {
        BuilderETreeNode businessLogicBuilder = new BuilderNUBusinessModel(businessLogic, reportSet);
        // Only business-model items matching codes 12 and 13 pass this filter.
        Vector filter = new Vector();
        filter.add(Integer.valueOf(12));
        filter.addElement(Integer.valueOf(13));

        ((BuilderNUBusinessModel) businessLogicBuilder).setFilters(filter);
        businessLogicBuilder.build();
        ETreeNode businessLogicNode = businessLogicBuilder.getETreeNode();
        tree.top.removeAllChildren();
        if (businessLogicNode != null) {
            tree.top.add(businessLogicNode);
        }
        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
        // Single selection is set only on the business logic tree, not on the query tree built
        // above.
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }
}
