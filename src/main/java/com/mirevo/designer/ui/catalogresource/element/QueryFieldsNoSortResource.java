/*
 * Builds a tree of every field of a query, rooted at the query, filled by
 * DataResource.initAllQueryFieldItems and rendered as a data browser. It keeps the order that
 * helper produces instead of sorting. Without a query the model holds only an empty Queries root.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUQueriable;

public class QueryFieldsNoSortResource extends ElementResource
        implements CatalogResource {

    JetUQueriable queriable;
    DataResource dataResource = null;

    public QueryFieldsNoSortResource(JetUQueriable queriable) {
        this.queriable = queriable;
        dataResource = new DataResource(queriable.getDatabase());
    }

    public DefaultTreeModel getElementResource() {
        if (queriable != null) {
            top = new DefaultMutableTreeNode(queriable);
            // No sortItemNode call follows, so the fields stay in the order returned here.
            top = dataResource.initAllQueryFieldItems(top, queriable);
            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();
            renderDataBrowser();
        } else {
            top = new DefaultMutableTreeNode("Queries");
            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();
            renderDataBrowser();
        }
        return model;
    }
}
