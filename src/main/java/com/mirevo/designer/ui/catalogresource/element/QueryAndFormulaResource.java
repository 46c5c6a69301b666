/*
 * Combines two nested resources into one tree under a hidden Data Source root. The query's fields
 * come from QueryFieldsCanUseResource, followed by its formulas from QryFormulasCanSumResource
 * when there are any. Each nested resource has getElementResource called before getNode, and only
 * the nodes are used afterwards, not their trees or models.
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

public class QueryAndFormulaResource extends ElementResource
        implements CatalogResource {

    JetUQueriable queriable;
    DataResource dataResource = null;

    public QueryAndFormulaResource(JetUQueriable queriable) {
        this.queriable = queriable;
        dataResource = new DataResource(queriable.getDatabase());
    }

    public DefaultTreeModel getElementResource() {

        QueryFieldsCanUseResource qryFields = new QueryFieldsCanUseResource(queriable);
        qryFields.getElementResource();
        DefaultMutableTreeNode qryFieldsNode = qryFields.getNode();

        QryFormulasCanSumResource qryFormulas = new QryFormulasCanSumResource(queriable);
        qryFormulas.getElementResource();
        DefaultMutableTreeNode qryFormulasNode = qryFormulas.getNode();

        if (qryFieldsNode != null) {
            top = new DefaultMutableTreeNode("Data Source");
        }
        top.add(qryFieldsNode);
        // isLeaf is true for a Formulas root without children, so an empty formulas folder is left
        // out.
        if (!qryFormulasNode.isLeaf()) {
            top.add(qryFormulasNode);
        }

        tree = new JTree(top);
        // Hiding the root puts the fields node and the formulas folder at the top level of the
        // tree.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        model = (DefaultTreeModel) tree.getModel();
        renderDataBrowser();

        return model;
    }
}
