/*
 * Builds a sorted, selectable tree of every field of a query, rooted at the query and filled by
 * DataResource.initAllQueryFieldItems with the argument 1. Without a query it returns a model
 * holding only an empty, unsorted Queries root.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUQueriable;

/**
 * This class implements CatalogResource interface.
 * It provides the fields and formulas can be used for given JetUQueriable object.
 */
public class QueryFieldsCanUseResource extends ElementResource implements
        CatalogResource {

    JetUQueriable queriable;
    DataResource dataResource = null;

    public QueryFieldsCanUseResource(JetUQueriable queriable) {
        this.queriable = queriable;
        // The DataResource is made once here from the query's database and reused on each build.
        dataResource = new DataResource(queriable.getDatabase());
    }

    public DefaultTreeModel getElementResource() {
        if (queriable != null) {
            // Unlike the text labels used as roots elsewhere, this root holds the query object
            // itself.
            top = new DefaultMutableTreeNode(queriable);
            top = dataResource.initAllQueryFieldItems(top, queriable, 1);
            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();
            renderDataSelectBrowser();
            sortItemNode(model, top);
        } else {
            top = new DefaultMutableTreeNode("Queries");
            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();
            renderDataSelectBrowser();
        }
        return model;
    }
}
