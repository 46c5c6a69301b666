/*
 * Builds a sorted tree of a query's formulas under a Formulas root, filled by
 * DataResource.initQryFormulaItems with the argument 2. With no query it still returns a model,
 * which holds only an empty Formulas root.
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
 * It provides a <code>DefaultTreeModel</code> for
 * formulas which are contained by given <code>JetUQueriable</code> object.
 */
public class QryFormulasCanSumResource extends ElementResource implements CatalogResource {
    private JetUQueriable queriable;
    private DataResource dataResource = null;

    public QryFormulasCanSumResource(JetUQueriable queriable) {
        this.queriable = queriable;
        // The DataResource is bound to the query's database once here and reused on each build.
        dataResource = new DataResource(queriable.getDatabase());
    }

    public DefaultTreeModel getElementResource() {
        if (queriable != null) {
            top = new DefaultMutableTreeNode("Formulas");
            top = dataResource.initQryFormulaItems(top, queriable, 2);
            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();
            renderDataBrowser();
            sortItemNode(model, top);
        } else {
            top = new DefaultMutableTreeNode("Formulas");
            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();
            renderDataBrowser();
        }
        return model;
    }
}
