/*
 * Builds a tree of a database's summaries under a "Summaries" root, filled by
 * DataResource.initSummaryItems, then sorts it and returns its model. The database is passed in
 * directly or found by name.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUDatabase;

public class SummariesResource extends ElementResource implements CatalogResource {
    private DataResource dataResource;

    public SummariesResource(JetUDatabase udatabase) {
        dataResource = new DataResource(udatabase);
    }

    public SummariesResource(String databaseName) {
        // Looks the database up by name in DataInfo's current universe at construction time, not
        // each time the tree is built.
        this(DataInfo.getCurUniverse().getDatabase(databaseName));
    }

    @Override
    public DefaultTreeModel getElementResource() {
        top = new DefaultMutableTreeNode("Summaries");
        top = dataResource.initSummaryItems(top);

        tree = new JTree(top);
        model = (DefaultTreeModel) tree.getModel();
        renderDataBrowser();
        sortItemNode(model, top);

        return model;
    }

}
