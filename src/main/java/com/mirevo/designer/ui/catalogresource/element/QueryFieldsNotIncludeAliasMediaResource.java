/*
 * Builds a tree model of a queriable's fields for formula use through
 * DataResource.initAllQueryFieldItemsForFormula. When no queriable was given, it builds a tree
 * with a single "Queries" root instead. Each call to getElementResource replaces the inherited
 * top, tree and model fields and returns the new model.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUQueriable;

public class QueryFieldsNotIncludeAliasMediaResource extends ElementResource implements CatalogResource {
    JetUQueriable queriable;

    public QueryFieldsNotIncludeAliasMediaResource(JetUQueriable queriable) {
        this.queriable = queriable;
    }

    @Override
    public DefaultTreeModel getElementResource() {
        if (queriable != null) {
            DataResource dataResource = new DataResource(queriable.getDatabase());
            top = new DefaultMutableTreeNode(queriable);
            top = dataResource.initAllQueryFieldItemsForFormula(top, queriable);

            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();

            renderDataBrowser();
            // Sorting runs only on the filled tree, because the placeholder branch has no children
            // under its root.
            sortItemNode(model, top);
        } else {
            top = new DefaultMutableTreeNode("Queries");
            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();
            renderDataBrowser();
        }

        return model;
    }

}
