/*
 * Builds the table-and-view tree of a connection under a "TableView" root, filled by the static
 * DataResource.initTableViewItems. Without a connection it builds a fixed tree whose empty
 * "Tables" and "Views" children sit under the same root name.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUConnection;

public class TableViewAllFieldsResource extends ElementResource implements CatalogResource {
    private JetUConnection connection;

    public TableViewAllFieldsResource(JetUConnection connection) {
        this.connection = connection;
    }

    @Override
    public DefaultTreeModel getElementResource() {
        // A null connection is allowed and produces the empty skeleton instead of a lookup.
        if (connection == null) {
            DefaultMutableTreeNode tabel = new DefaultMutableTreeNode("Tables");
            DefaultMutableTreeNode view = new DefaultMutableTreeNode("Views");
            top = new DefaultMutableTreeNode("TableView");
            top.add(tabel);
            top.add(view);
            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();
            renderDataBrowser();
        } else {
            top = new DefaultMutableTreeNode("TableView");
            top = DataResource.initTableViewItems(top, connection);
            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();
            renderDataBrowser();
        }
        return model;
    }
}
