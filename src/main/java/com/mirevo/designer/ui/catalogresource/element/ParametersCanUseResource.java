/*
 * Lists a database's parameters under a Parameters root, filled by DataResource.initParameterItems
 * with the argument 1, then renders the tree as a data browser and sorts it.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUDatabase;

/**
 * This class implements CatalogResource interface.
 * It provides the parameters can be used for given JetUDatabase object.
 *
 */

public class ParametersCanUseResource extends ElementResource
        implements CatalogResource {

    private DataResource dataResource = null;

    public ParametersCanUseResource(JetUDatabase database) {
        // One DataResource is bound here to the given database and reused on each
        // getElementResource call.
        dataResource = new DataResource(database);
    }

    public DefaultTreeModel getElementResource() {
        top = new DefaultMutableTreeNode("Parameters");
        top = dataResource.initParameterItems(top, 1);

        tree = new JTree(top);
        model = (DefaultTreeModel) tree.getModel();
        renderDataBrowser();
        // Sorting runs after rendering, on the model the tree already shows.
        sortItemNode(model, top);
        return model;
    }

}
