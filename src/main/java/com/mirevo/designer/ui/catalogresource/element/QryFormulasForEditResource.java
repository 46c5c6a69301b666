/*
 * Builds a sorted, selectable tree of a query's formulas for use while a given formula is being
 * edited. That formula is passed to DataResource.initQryFormulaItems along with the query. With no
 * query the model holds only an empty Formulas root.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;

public class QryFormulasForEditResource extends ElementResource
        implements CatalogResource {

    JetUQueriable queriable;
    DataResource dataResource = null;
    /**
     * Set once by the constructor and used only as an argument to initQryFormulaItems.
     */
    JetUFormula formula = null;

    public QryFormulasForEditResource(JetUQueriable queriable, JetUFormula formula) {
        this.queriable = queriable;
        dataResource = new DataResource(queriable.getDatabase());
        this.formula = formula;
    }

    public DefaultTreeModel getElementResource() {
        if (queriable != null) {
            top = new DefaultMutableTreeNode("Formulas");
            top = dataResource.initQryFormulaItems(top, queriable, formula);
            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();
            renderDataSelectBrowser();
            sortItemNode(model, top);
        } else {
            top = new DefaultMutableTreeNode("Formulas");
            tree = new JTree(top);
            model = (DefaultTreeModel) tree.getModel();
            renderDataSelectBrowser();
        }
        return model;
    }
}
