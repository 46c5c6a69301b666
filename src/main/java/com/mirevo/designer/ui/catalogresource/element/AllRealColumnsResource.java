/*
 * Builds the catalog tree model that lists data items under four branches: connections, user data
 * sources, hierarchical data sources and formulas that can be summarized. DataResource fills each
 * branch, the invisible root hangs them together, and the branch contents are then sorted in place
 * on the model that is returned.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUDatabase;

public class AllRealColumnsResource
        extends ElementResource
        implements CatalogResource {
    private JetUDatabase database = null;

    public AllRealColumnsResource(JetUDatabase db) {
        this.database = db;
    }

    @Override
    public DefaultTreeModel getElementResource() {
        // A fresh root is made on every call, so the model is rebuilt rather than updated.
        this.top = new DefaultMutableTreeNode("Catalog");

        DataResource dataResource = new DataResource(this.database);

        DefaultMutableTreeNode topChild1 = dataResource.initConnectionItems(new DefaultMutableTreeNode("Connection"), true);

        DefaultMutableTreeNode topChild4 = dataResource.initUDSItems(new DefaultMutableTreeNode("UserDataSource"));

        DefaultMutableTreeNode topChild5 = dataResource.initHDSItems(new DefaultMutableTreeNode("HierDataSource"), false);

        DefaultMutableTreeNode topChild6 = dataResource.initFormulasCanSummary(new DefaultMutableTreeNode("Formulas"));

        this.top.add(topChild1);
        this.top.add(topChild4);
        this.top.add(topChild5);
        this.top.add(topChild6);

        this.tree = new JTree(this.top);

        this.tree.setRootVisible(false);
        this.tree.setShowsRootHandles(true);

        // Kept in the inherited field so sortItemNode works on the model being returned.
        this.model = ((DefaultTreeModel) this.tree.getModel());

        renderDataBrowser();

        // Only the connection and data source branches are sorted; formulas keep the order
        // DataResource gave them.
        sortItemNode(this.model, topChild1);

        sortItemNode(this.model, topChild4);
        sortItemNode(this.model, topChild5);

        return this.model;
    }
}
