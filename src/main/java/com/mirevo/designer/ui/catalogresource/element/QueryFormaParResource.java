/*
 * Combines three other catalog resources into one tree under a "Data Source" root: fields the
 * queriable can use, formulas that can be summed, and parameters from the queriable's database. On
 * each helper, getElementResource runs before getNode is read. The three returned nodes become the
 * children of this tree's root.
 */
package com.mirevo.designer.ui.catalogresource.element;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUQueriable;

public class QueryFormaParResource extends ElementResource implements CatalogResource {
    JetUQueriable queriable;

    public QueryFormaParResource(JetUQueriable queriable) {
        this.queriable = queriable;
    }

    @Override
    public DefaultTreeModel getElementResource() {
        QueryFieldsCanUseResource fieldsResource = new QueryFieldsCanUseResource(queriable);
        fieldsResource.getElementResource();
        DefaultMutableTreeNode fieldsRoot = fieldsResource.getNode();

        QryFormulasCanSumResource formulasCanSumResource = new QryFormulasCanSumResource(queriable);
        formulasCanSumResource.getElementResource();
        DefaultMutableTreeNode formulasRoot = formulasCanSumResource.getNode();
        ParametersCanUseResource parametersResource = new ParametersCanUseResource(queriable.getDatabase());
        parametersResource.getElementResource();
        DefaultMutableTreeNode parameterRoot = parametersResource.getNode();
        if (fieldsRoot != null)
            top = new DefaultMutableTreeNode("Data Source");
        top.add(fieldsRoot);
        top.add(formulasRoot);
        top.add(parameterRoot);

        tree = new JTree(top);
        // The root is hidden and handles are shown, so the three groups appear as top-level
        // branches that can be expanded.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        renderDataBrowser();
        return (DefaultTreeModel) tree.getModel();
    }

}
