/*
 * Builds a two-branch tree for summary choices. One branch is the queriable's field tree, borrowed
 * from a QueryFieldsResource. The other is a "Formulas" branch filled by
 * DataResource.initFormulasCanSummary. Because the "QueryAndFormulas" root is hidden, both
 * branches appear at the top level. Without a queriable the tree holds only a hidden "Query" root.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUQueriable;

public class QueryFormulasofUDBCanSummaryResource extends ElementResource implements CatalogResource {
    private JetUQueriable queriable;
    private DataResource dataResource = null;

    public QueryFormulasofUDBCanSummaryResource(JetUQueriable queriable) {
        this.queriable = queriable;
        // The DataResource is built once here from the queriable's database and reused by every
        // getElementResource call.
        dataResource = new DataResource(queriable.getDatabase());
    }

    @Override
    public DefaultTreeModel getElementResource() {
        if (queriable != null) {
            top = new DefaultMutableTreeNode("QueryAndFormulas");
            QueryFieldsResource fieldsResource = new QueryFieldsResource(queriable);
            // QueryFieldsResource sets its top node only inside getElementResource, so this call
            // has to come before getNode.
            fieldsResource.getElementResource();
            DefaultMutableTreeNode fieldsRoot = fieldsResource.getNode();
            DefaultMutableTreeNode formulaRoot = new DefaultMutableTreeNode("Formulas");
            DefaultMutableTreeNode formulas = dataResource.initFormulasCanSummary(formulaRoot);
            top.add(fieldsRoot);
            top.add(formulas);
            tree = new JTree(top);
            tree.setRootVisible(false);
            tree.setShowsRootHandles(true);
            model = (DefaultTreeModel) tree.getModel();
            renderDataBrowser();
        } else {
            top = new DefaultMutableTreeNode("Query");
            tree = new JTree(top);
            tree.setRootVisible(false);
            tree.setShowsRootHandles(true);
            model = (DefaultTreeModel) tree.getModel();
            renderDataBrowser();
        }
        return model;
    }
}
