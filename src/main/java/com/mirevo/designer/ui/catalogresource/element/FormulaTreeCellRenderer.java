/*
 * Draws function-tree nodes using the display name from each node's function description, with
 * selection colours taken from the current look and feel.
 */
package com.mirevo.designer.ui.catalogresource.element;

import com.mirevo.designer.formula.functions.IFunElement;
import com.mirevo.designer.formula.functions.model.FunDescription;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class FormulaTreeCellRenderer extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = -1453832724654037711L;

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // The superclass call sets the icon and selection state first. Only the colours and the
        // text are overridden afterwards.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
        setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
        setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
        setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));

        // Every node passed in must be a DefaultMutableTreeNode whose user object is an
        // IFunElement with a FunDescription. Any other value ends in a ClassCastException.
        FunDescription desc = (FunDescription) ((IFunElement) ((DefaultMutableTreeNode) value).getUserObject()).getFunDescription();

        setText(desc.getDisplayName());

        return this;
    }

}
