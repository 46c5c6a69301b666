/*
 * Builds the tree model of fields, summable formulas and parameters usable from one queriable,
 * each branch made by its own sub-resource. The fields branch is always added. The other two
 * appear only when they have children.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUQueriable;

public class FieldsSourceResource extends ElementResource implements CatalogResource {

    private JetUQueriable queriable;
    DataResource dataResource;

    public FieldsSourceResource(JetUQueriable queriable) {
        this.queriable = queriable;
        dataResource = new DataResource(queriable.getDatabase());
    }

    @Override
    public DefaultTreeModel getElementResource() {
        // The sub-resources run in order, each building its node before getNode is read.
        ElementResource resource = new QueryFieldsCanUseResource(queriable);
        resource.getElementResource();
        DefaultMutableTreeNode connectionItems = resource.getNode();
        resource = new QryFormulasCanSumResource(queriable);
        resource.getElementResource();
        DefaultMutableTreeNode summaryItems = resource.getNode();
        resource = new ParametersCanUseResource(queriable.getDatabase());
        resource.getElementResource();
        DefaultMutableTreeNode parameterItems = resource.getNode();
        if (connectionItems != null) {
            top = new DefaultMutableTreeNode("Data Source");
        }
        top.add(connectionItems);
        // A node with no children is a leaf, so an empty summaries or parameters branch is left
        // out rather than shown as a bare label.
        if (!summaryItems.isLeaf()) {
            top.add(summaryItems);
        }
        if (!parameterItems.isLeaf()) {
            top.add(parameterItems);
        }

        // The hidden root makes the branches the visible top level.
        tree = new JTree(top);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        renderDataBrowser();
        model = (DefaultTreeModel) tree.getModel();
        return model;
    }

}
