/*
 * Builds the expression tree model for a hierarchical data set. Its branches are the data set's
 * fields, the queriable's summable formulas, the database parameters, and a "Special Fields"
 * branch holding only UserName. top is always a new "Data Source" node, and each sub-resource
 * branch is added only when its node is non-null.
 */
package com.mirevo.designer.ui.catalogresource.element;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;

public class HDSExpressionResource extends ElementResource implements CatalogResource {

    private JetUDatabase database = null;
    private JetRptHDSDataSet hdsDataSet = null;
    private JetUQueriable queriable = null;

    /**
     * The three inputs feed different branches: the data set gives fields, the queriable gives
     * formulas, and the database gives parameters.
     */
    public HDSExpressionResource(JetUDatabase database, JetUQueriable queriable, JetRptHDSDataSet hdsDataSet) {
        this.hdsDataSet = hdsDataSet;
        this.queriable = queriable;
        this.database = database;
    }

    @Override
    public DefaultTreeModel getElementResource() {
        ElementResource resource = new RptHDSDataSourceResource(hdsDataSet);
        resource.getElementResource();
        DefaultMutableTreeNode connectionItems = resource.getNode();

        resource = new QryFormulasCanSumResource(queriable);
        resource.getElementResource();
        DefaultMutableTreeNode formulaItems = resource.getNode();

        resource = new ParametersResource(database);
        resource.getElementResource();
        DefaultMutableTreeNode parameterItems = resource.getNode();

        // top is created before the checks, so a missing fields branch still yields a tree with
        // the remaining branches.
        top = new DefaultMutableTreeNode("Data Source");
        if (connectionItems != null) {
            top.add(connectionItems);
        }
        if (formulaItems != null) {
            top.add(formulaItems);
        }
        if (parameterItems != null) {
            top.add(parameterItems);
        }
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("Special Fields");
        rootNode.add(new DefaultMutableTreeNode("UserName"));
        top.add(rootNode);
        tree = new JTree(top);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        // renderDataBrowser runs after the tree exists.
        renderDataBrowser();

        // The model is returned without being stored in the inherited model field.
        return (DefaultTreeModel) tree.getModel();
    }

}
