/*
 * Builds a tree of a query's summaries under a Summaries root, filled by
 * DataResource.initQrySummaryItems with the argument 2. The tree is rendered as a data browser but
 * not sorted. With no query it returns a model holding only an empty Summaries root.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUQueriable;

public class QrySummariesCanSumResource extends
        ElementResource implements CatalogResource {

    JetUQueriable queriable;
    DataResource dataResource;

    public QrySummariesCanSumResource(JetUQueriable queriable) {
        this.queriable = queriable;
        // The DataResource is created once here from the query's database and reused on every
        // build.
        dataResource = new DataResource(queriable.getDatabase());
    }

    public DefaultTreeModel getElementResource() {
        if (queriable != null) {
            top = new DefaultMutableTreeNode("Summaries");
            top = dataResource.initQrySummaryItems(top, queriable, 2);
            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();
            renderDataBrowser();
        } else {
            top = new DefaultMutableTreeNode("Summaries");
            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();
            renderDataBrowser();
        }
        return model;
    }
}
