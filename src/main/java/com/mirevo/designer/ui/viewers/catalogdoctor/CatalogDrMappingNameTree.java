/*
 * Builds a tree model under a hidden root with three categories (tables and fields, formulas,
 * summaries), each filled from the database. The filling goes through one DataResource created in
 * the constructor. Each getElementResource call creates a new JTree, expands it fully and installs
 * the catalog doctor cell renderer. It stores the tree and its model in inherited fields and then
 * returns the model.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import com.mirevo.designer.convert.tools.DataResource;
import com.mirevo.designer.ui.catalogresource.element.ElementResource;

import guitools.api.CatalogResource;
import guitools.swing.toolkit.ExpandTree;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import jet.universe.JetUDatabase;

public class CatalogDrMappingNameTree extends ElementResource implements CatalogResource {
    private JetUDatabase database;
    private DataResource dataResource;

    public CatalogDrMappingNameTree(JetUDatabase database) {
        this.database = database;
        // The data resource stays bound to this database for the life of the object.
        dataResource = new DataResource(this.database);
    }

    public DefaultTreeModel getElementResource() {
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("Mapping Name");

        DefaultMutableTreeNode tableViews = new DefaultMutableTreeNode("Tables and Fields");
        dataResource.initTablesAndViews(tableViews);

        DefaultMutableTreeNode formulas = new DefaultMutableTreeNode("Formulas");
        dataResource.initFormulaItems(formulas);

        DefaultMutableTreeNode summaries = new DefaultMutableTreeNode("Summaries");
        dataResource.initSummaryItems(summaries);


        rootNode.add(tableViews);
        rootNode.add(formulas);
        rootNode.add(summaries);

        // Replaces the inherited tree field, so a tree built by an earlier call is no longer
        // referenced here.
        tree = new JTree(rootNode);

        // With the root hidden, the three categories show as top-level entries, and root handles
        // still let them be collapsed.
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);

        ExpandTree.expandTree(tree, rootNode);
        model = (DefaultTreeModel) tree.getModel();
        // Must come after the tree field is assigned, because the renderer is installed on that
        // field.
        renderCatalogDoctorBrowser();
        return model;
    }

    /**
     * Returns the renderer so callers can reach it after it has been installed.
     */
    public CatalogDoctorCellRender renderCatalogDoctorBrowser() {
        CatalogDoctorCellRender catalogDoctorCellRender = new CatalogDoctorCellRender();
        tree.setCellRenderer(catalogDoctorCellRender);
        return catalogDoctorCellRender;
    }

}
