/*
 * Supplies the formula operators catalogue as a read-only, single-selection tree with a hidden
 * root. The inherited createElementsModel builds it from the FormulaOperators and FunContainers
 * folders, and one operator icon is drawn for leaves, closed folders and open folders alike.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.util.JDesgResource;

import guitools.api.CatalogResource;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class OperatorsResource extends FunOpResource implements CatalogResource {

    /**
     * Shared by all instances and loaded once, when the class is initialised.
     */
    private final static ImageIcon icon = JDesgResource.getIcon("operator_fe");

    private final static String containersFolder = "FunContainers";
    private final static String operatorsFolder = "FormulaOperators";

    public DefaultTreeModel getElementResource() {
        super.createElementsModel(operatorsFolder, containersFolder, "Operators");
        // If createElementsModel left top null, no tree is made and the caller gets null instead
        // of a model.
        if (top == null) return null;
        tree = new JTree(top);
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        FormulaTreeCellRenderer rd = new FormulaTreeCellRenderer();

        tree.setEditable(false);
        tree.setCellRenderer(rd);
        rd.setLeafIcon(icon);
        rd.setClosedIcon(icon);
        rd.setOpenIcon(icon);
        model = (DefaultTreeModel) tree.getModel();
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        return model;
    }
}
