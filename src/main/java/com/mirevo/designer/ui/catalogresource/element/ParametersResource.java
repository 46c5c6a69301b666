/*
 * Builds a sorted, selectable tree of a database's parameters and lets a new parameter be appended
 * later through addParam. getElementResource must run first, because addParam works on the model
 * it creates.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;

public class ParametersResource extends ElementResource implements CatalogResource {

    DataResource dataResource = null;

    public ParametersResource(JetUDatabase database) {
        dataResource = new DataResource(database);
    }

    public DefaultTreeModel getElementResource() {
        top = new DefaultMutableTreeNode("Parameters");
        top = dataResource.initParameterItems(top);

        tree = new JTree(top);
        model = (DefaultTreeModel) tree.getModel();
        renderDataSelectBrowser();
        sortItemNode(model, top);
        return model;
    }

    /**
     * Inserting through the model notifies its listeners. Index childCount puts the node after
     * every existing parameter, so it is not sorted into place, and reload then refreshes the
     * whole tree.
     */
    public void addParam(JetUParameter param) {
        //Append param to the last position
        DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(param);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        model.insertNodeInto(treeNode, root, root.getChildCount());
        model.reload();
    }


}
