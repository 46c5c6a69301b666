/*
 * Renders business-logic tree nodes. For each BLResourceNode, it sets the icon, text and selection
 * colours from the node, then chooses the foreground from the selection state. A node that cannot
 * create a BL, and whose user object is not a String, shows the toolbar floating foreground
 * whether selected or not. Such a node also keeps plain tree colours when selected.
 */
package com.mirevo.designer.ui.catalogresource.businesslogic;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Customized renderer for the businessLogic resource tree
 */
public class BLResourceRenderer extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = 5761268346695073476L;

    /**
     * Holds the last BLResourceNode rendered; a value of any other type reuses it for the
     * foreground choice below.
     */
    private BLResourceNode oNode;

    /**
     * Override the method in superClass
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {

        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        /* Cast the value to BLResourceNode */
        if (value instanceof BLResourceNode) {
            oNode = (BLResourceNode) value;
            setNodeDisplay(oNode.getNodeIcon(), oNode.getNodeName(), oNode.canCreateBL());
        }

        // In both branches, a node that cannot create a BL and whose user object is not a String
        // gets the muted foreground; other nodes use the selection or non-selection text colour.
        if (sel) {
            //when the node is selected
            if ((!oNode.canCreateBL()) && !(oNode.getUserObject() instanceof String))
                setForeground(UIManager.getColor("ToolBar.floatingForeground"));
            else
                setForeground(getTextSelectionColor());
        } else {
            //when the node is not selected
            if ((!oNode.canCreateBL()) && !(oNode.getUserObject() instanceof java.lang.String))
                setForeground(UIManager.getColor("ToolBar.floatingForeground"));
            else
                setForeground(getTextNonSelectionColor());
        }

        return this;
    }

    /**
     * For nodes that cannot be selected, the selected colours equal the unselected ones, and only
     * the border colour marks the selection.
     */
    private void setNodeDisplay(Icon icon, String nodeName, boolean canBeSelected) {
        if (canBeSelected) {
            //can be selected
            setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
            setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
        } else {
            //can't be selected
            setTextSelectionColor(UIManager.getColor("Tree.textForeground"));
            setBackgroundSelectionColor(UIManager.getColor("Tree.textBackground"));
            setBorderSelectionColor(UIManager.getColor("Tree.selectionBackground"));
        }

        setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
        setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));

        setIcon(icon);
        setDisabledIcon(icon);
        setText(nodeName);
    }
}
