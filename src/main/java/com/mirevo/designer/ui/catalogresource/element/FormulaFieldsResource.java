/*
 * Builds a sorted tree of everything a formula can refer to: relational, user-defined and
 * hierarchical fields, formulas, summaries, parameters and special fields. Each branch is filled
 * by DataResource for the database given at construction. After the tree and model exist, each
 * branch except the hierarchical one is sorted in the requested order. The no-argument
 * getElementResource uses ascending order.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;

public class FormulaFieldsResource extends ElementResource implements CatalogResource {

    /**
     * Order codes passed through to sortItemNode.
     */
    public static final int ASCEND = 0;
    public static final int DESCEND = 1;

    DataResource dataResource = null;
    JetUFormula formula = null;

    public FormulaFieldsResource(JetUDatabase database, JetUFormula formula) {
        dataResource = new DataResource(database);
        this.formula = formula;
    }

    @Override
    public DefaultTreeModel getElementResource() {
        return getElementResource(ASCEND);
    }

    /**
     * order is ASCEND or DESCEND. top is rebuilt on every call, so each call yields a fresh tree.
     */
    public DefaultTreeModel getElementResource(int order) {
        top = new DefaultMutableTreeNode("Fields");
        DefaultMutableTreeNode connectionItems = new DefaultMutableTreeNode("Relational");
        // Each init method returns the node to use, and the local is reassigned so the returned
        // node is the one added and sorted.
        connectionItems = dataResource.initConnectionItems(connectionItems, false);
        DefaultMutableTreeNode udsItems = new DefaultMutableTreeNode("User Defined");
        udsItems = dataResource.initUDSItems(udsItems);
        DefaultMutableTreeNode hdsItems = new DefaultMutableTreeNode("Hierarchical");
        hdsItems = dataResource.initHDSItems(hdsItems, false);
        DefaultMutableTreeNode formulaItems = new DefaultMutableTreeNode("Formulas");
        // When a formula was given to the constructor, the overload that also receives it fills
        // this branch.
        formulaItems = formula == null ? dataResource.initFormulaItems(formulaItems) : dataResource.initFormulaItems(formulaItems, formula);
        DefaultMutableTreeNode summaryItems = new DefaultMutableTreeNode("Summaries");
        summaryItems = dataResource.initSummaryItems(summaryItems);
        DefaultMutableTreeNode parameterItems = new DefaultMutableTreeNode("Parameters");
        parameterItems = dataResource.initParameterItems(parameterItems);
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("Special Fields");
        rootNode = dataResource.initSpecialFieldsItems(rootNode);

        top.add(connectionItems);
        top.add(udsItems);
        top.add(hdsItems);
        top.add(formulaItems);
        top.add(summaryItems);
        top.add(parameterItems);
        top.add(rootNode);
        tree = new JTree(top);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        // sortItemNode is handed the model, so the model is read from the tree before any sorting.
        model = (DefaultTreeModel) tree.getModel();
        renderDataSelectBrowser();
        // The hierarchical branch is the only one not passed to sortItemNode.
        sortItemNode(model, connectionItems, order);
        sortItemNode(model, udsItems, order);
        sortItemNode(model, formulaItems, order);
        sortItemNode(model, summaryItems, order);
        sortItemNode(model, parameterItems, order);
        sortItemNode(model, rootNode, order);
        return model;
    }


}
