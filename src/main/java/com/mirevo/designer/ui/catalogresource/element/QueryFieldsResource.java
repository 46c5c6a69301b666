/*
 * Builds the field tree for a queriable from one of two sources: the queriable's database through
 * DataResource, or HDSDataResource when a JetRptHDSDataSet was passed. Without a queriable the
 * model holds only a "Queries" root. Each getElementResource call rebuilds the inherited top, tree
 * and model and returns that model.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;
import com.mirevo.designer.convert.tools.HDSDataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUQueriable;

public class QueryFieldsResource extends ElementResource implements CatalogResource {
    JetUQueriable queriable;
    /**
     * Null selects the database path, and only the two-argument constructor can set it.
     */
    JetRptHDSDataSet dataSet = null;

    public QueryFieldsResource(JetUQueriable queriable) {
        this(queriable, null);
    }

    public QueryFieldsResource(JetUQueriable queriable, JetRptHDSDataSet dataSet) {
        this.queriable = queriable;
        this.dataSet = dataSet;
    }

    @Override
    public DefaultTreeModel getElementResource() {
        if (queriable != null) {
            if (dataSet == null) {
                DataResource dataResource = new DataResource(queriable.getDatabase());
                top = new DefaultMutableTreeNode(queriable);
                top = dataResource.initAllQueryFieldItems(top, queriable);
            } else {
                // The data set path builds its own root, so the queriable is checked for null
                // above but never placed in this tree.
                top = new HDSDataResource().initRptHDSFields(dataSet);
            }

            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();

            renderDataBrowser();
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
