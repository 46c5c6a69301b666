/*
 * Builds a tree rooted at one hierarchical data set table, with its field items filled in by
 * DataResource.initHDSFieldItems, and exposes that root through getNode.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUHDSTable;

public class HDSTableResource extends ElementResource implements CatalogResource {

    private JetUHDSTable table = null;

    public HDSTableResource(JetUHDSTable table) {
        this.table = table;
    }

    public DefaultTreeModel getElementResource() {
        top = new DefaultMutableTreeNode(table);
        // The node returned by the helper replaces top, so both the JTree and getNode use whatever
        // initHDSFieldItems hands back.
        top = DataResource.initHDSFieldItems(top, table);
        tree = new JTree(top);
        tree.setShowsRootHandles(true);
        model = (DefaultTreeModel) tree.getModel();
        renderDataBrowser();
        return model;
    }

    public DefaultMutableTreeNode getNode() {
        return top;
    }
}
