/*
 * Builds a tree that holds only the folders of a table view's connection. The root is named
 * "Tables" or "Views" depending on whether the view is a table. The connection's folder tree and
 * the type code go to DataResource.initTableViewOnlyFolders, and the node it returns becomes the
 * tree's root.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUTableView;

public class TableViewFolderResource extends ElementResource implements CatalogResource {
    private JetUTableView tview = null;

    public TableViewFolderResource(JetUTableView view) {
        tview = view;
    }

    @Override
    public DefaultTreeModel getElementResource() {
        // 1 selects table folders, 2 selects view folders
        int type = tview.isTable() ? 1 : 2;
        DefaultMutableTreeNode tableview = null;

        if (type == 1)
            tableview = new DefaultMutableTreeNode("Tables");
        else
            tableview = new DefaultMutableTreeNode("Views");

        // Needs tview, its database and its connection to all be non-null, and the tree is built
        // on the node this call returns.
        tableview = DataResource.initTableViewOnlyFolders(tableview, tview.getDatabase().getConnection().getFolderTree(), type);

        tree = new JTree(tableview);
        tree.setShowsRootHandles(true);
        renderDataBrowser();
        return (DefaultTreeModel) (tree.getModel());
    }

}
