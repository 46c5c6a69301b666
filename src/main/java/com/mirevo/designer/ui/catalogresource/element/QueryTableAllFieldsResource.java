/*
 * Builds a sorted tree of every field of a query, taken from either a JetUQueriable or an
 * RptPsqlQuery, depending on which constructor was used. A queriable that is a JetUQuery goes
 * through its psql query, which is the same path the RptPsqlQuery constructor takes. Any other
 * queriable goes through initAllQueryFieldItems with an extra argument of 1.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.psql.RptPsqlQuery;

public class QueryTableAllFieldsResource extends ElementResource implements CatalogResource {
    /**
     * At most one of queriable and psqlQuery is set, depending on the constructor, and the other
     * stays null.
     */
    private JetUQueriable queriable = null;
    private RptPsqlQuery psqlQuery = null;
    private DataResource dataResource = null;

    public QueryTableAllFieldsResource(JetUQueriable queriable) {
        this.queriable = queriable;
        dataResource = new DataResource(queriable.getDatabase());
    }

    public QueryTableAllFieldsResource(RptPsqlQuery psqlQuery) {
        this.psqlQuery = psqlQuery;
        dataResource = new DataResource(psqlQuery.getDatabase());
    }

    @Override
    public DefaultTreeModel getElementResource() {
        if (queriable != null) {
            top = new DefaultMutableTreeNode(queriable);
            if (queriable instanceof JetUQuery)
                top = dataResource.initQueryAllFieldItems(top, ((JetUQuery) queriable).getPsqlQuery());
            else
                top = dataResource.initAllQueryFieldItems(top, queriable, 1);
        } else if (psqlQuery != null) {
            top = new DefaultMutableTreeNode("Queries");
            top = dataResource.initQueryAllFieldItems(top, psqlQuery);
        }
        tree = new JTree(top);
        model = (DefaultTreeModel) tree.getModel();

        sortItemNode(model, top);
        renderDataBrowser();
        return model;
    }
}
