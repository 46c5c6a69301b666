/*
 * Builds a sorted tree model listing the formulas of one database. The database is given directly
 * or found by universe name in the current universe.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DataResource;

import guitools.api.CatalogResource;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUDatabase;

public class FormulasResource extends ElementResource implements CatalogResource {

    private DataResource dataResource;
    
    public FormulasResource(JetUDatabase database) {
        dataResource = new DataResource(database);
    }

    /**
     * The name is resolved through the current universe, then the database constructor is used.
     */
    public FormulasResource(String universe){
    	this(DataInfo.getCurUniverse().getDatabase(universe));
    }
    
    @Override
    public DefaultTreeModel getElementResource() {
        top = new DefaultMutableTreeNode("Formulas");
        // The node returned by initFormulaItems becomes the root.
        top = dataResource.initFormulaItems(top);
        tree = new JTree(top);
        model = (DefaultTreeModel) tree.getModel();
        renderDataBrowser();
        // The two-argument sortItemNode is used, so no order is chosen here.
        sortItemNode(model, top);
        return model;
    }

}
