/*
 * Builds the field tree for one queriable data set and its report, choosing the layout from the
 * inherited filterType. Values 0 and 6 give the full tree of query fields, formulas, summaries and
 * parameters, each sorted under a cleared root, with summaries left out for 6. Value 1 gives a
 * business model tree, and any other value leaves the tree as it was. getModel returns the
 * queriable passed in, not the superclass model.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

import jet.ireport.IReport;
import jet.universe.JetUQueriable;

public class BuilderTUQueryDataSetTree extends BuilderCTree {

    private JetUQueriable queriable = null;
    private IReport report = null;

    public BuilderTUQueryDataSetTree(JetUQueriable queriable, IReport report) {
        // The superclass receives null, and the queriable and report are kept in this class's own
        // fields.
        super(null);
        this.queriable = queriable;
        this.report = report;
    }

    private void buildFullTree() {
        ETreeNode objectNode = null;
        ETreeNode formulaNode = null;
        ETreeNode summaryNode = null;
        ETreeNode parameterNode = null;

        // Name/Field
        BuilderETreeNode qryBuilder = BuilderNUQueryFactory.builderFactory(queriable);
        // Unlike the filtered trees, no setFitler call comes before any of the four builds here.
        qryBuilder.build();
        objectNode = qryBuilder.getETreeNode();

        // Formula
        BuilderETreeNode formulaBuilder = BuilderNUFormulaFactory.builderFactory(queriable);
        formulaBuilder.build();
        formulaNode = formulaBuilder.getETreeNode();

        // Summary
        BuilderETreeNode summaryBuilder = BuilderNUSummaryFactory.builderFactory(queriable);
        summaryBuilder.build();
        summaryNode = summaryBuilder.getETreeNode();

        // Parameter
        BuilderETreeNode parameterBuilder = BuilderNUParameterFactory.builderFactory(queriable);
        parameterBuilder.build();
        parameterNode = parameterBuilder.getETreeNode();

        tree.top.removeAllChildren();
        if (objectNode != null) {
            tree.top.add(objectNode);
        }
        if (formulaNode != null) {
            tree.top.add(formulaNode);
        }
        // With filterType 6, the summary node is built but not attached.
        if (filterType != 6&&summaryNode != null) {
            tree.top.add(summaryNode);
        }
        if(parameterNode != null) {
            tree.top.add(parameterNode);
        }
        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
        if (objectNode != null)
            sortItemNode((DefaultTreeModel) tree.getModel(), objectNode);
        if (formulaNode != null)
            sortItemNode((DefaultTreeModel) tree.getModel(), formulaNode);
        if (summaryNode != null)
            sortItemNode((DefaultTreeModel) tree.getModel(), summaryNode);
        if(parameterNode != null) {
            sortItemNode((DefaultTreeModel) tree.getModel(), parameterNode);
        }
    }

    private void buildBusinessModelTree() {
        BuilderNUBusinessModel businessLogicBuilder = new BuilderNUBusinessModel(
                (blType == 2) ?
                        BusinessLogicTools.getBVByUQueriable(queriable) :
                        BusinessLogicTools.getBLByUQueriable(queriable),
                report);
        Vector filter = new Vector();
        // Codes 14 and 13 select the business-model items that are kept. This tree is not sorted.
        filter.addElement(Integer.valueOf(14));
        filter.addElement(Integer.valueOf(13));
        businessLogicBuilder.setFilters(filter);
        businessLogicBuilder.build();
        ETreeNode businessLogicNode = businessLogicBuilder.getETreeNode();
        tree.top.removeAllChildren();
        if (businessLogicNode != null) {
            tree.top.add(businessLogicNode);
        }
        ((DefaultTreeModel) tree.getModel()).setRoot(tree.top);
    }

    @Override
    public void build() {
        if (filterType == 0 || filterType==6) {
            buildFullTree();
        } else if (filterType == 1) {
            buildBusinessModelTree();
        }
    }

    @Override
    public Object getModel() {
        return queriable;
    }

}
