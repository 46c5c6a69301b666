/*
 * Tree cell renderer that lets the default renderer set up the label, then replaces the icon and
 * colors. An ETreeNode supplies its own icon and canUse flag. A plain DefaultMutableTreeNode gets
 * an icon looked up by its text through ParseDataXML. prepareDataRenderer then applies the colors
 * and icon before the foreground is chosen.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.ui.catalogresource.ParseDataXML;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ETreeNodeRenderer extends DefaultTreeCellRenderer {
    private static final long serialVersionUID = -6101342895725103157L;

    /**
     * The selection border uses the same color as the selection background.
     */
    public ETreeNodeRenderer() {
        borderSelectionColor = null;
        setBorderSelectionColor(UIManager.getColor("Tree.selectionBackground"));
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean selected, boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded,
                leaf, row, hasFocus);
        this.selected = selected;
        Icon icon = null;
        boolean canUse = false;

        if (value instanceof ETreeNode) {
            ETreeNode etnValue = (ETreeNode) value;
            canUse = etnValue.canUse;
            icon = etnValue.getNodeIcon();
            // When the node is expanded, the expand icon replaces the state icon for nodes that
            // opt in or have data type 38. A node without an expand icon then shows no icon.
            if (etnValue.bIsSupportRenderExpIcon && expanded) {
                icon = etnValue.getExpandNodeIcon();
            } else if (etnValue.iDataType == 38
                    && expanded == true) {
                // nodes of data type 38 also show the expand icon when expanded
                icon = etnValue.getExpandNodeIcon();
            }
        } else if (value instanceof DefaultMutableTreeNode) {
            DefaultMutableTreeNode etnValue = (DefaultMutableTreeNode) value;
            // The user object must be non-null, since toString is called on it.
            String nodeText = etnValue.getUserObject().toString();
            icon = ParseDataXML.parseXMLFactory().getIconFromXML("Node",
                    nodeText, 0);
        }
        prepareDataRenderer(icon, canUse);
        if (selected)
            setForeground(getTextSelectionColor());
        else
            setForeground(getTextNonSelectionColor());

        return this;
    }

    /**
     * When canUse is false, the selected colors equal the unselected ones, so selecting the node
     * shows no highlight. Every value that is not an ETreeNode takes this path, because canUse
     * stays false for it. The icon is also set as the disabled icon so a disabled tree still shows
     * it.
     */
    protected void prepareDataRenderer(Icon icon, boolean canUse) {
        if (canUse == true) {
            setTextSelectionColor(UIManager
                    .getColor("Tree.selectionForeground"));
            setBackgroundSelectionColor(UIManager
                    .getColor("Tree.selectionBackground"));
        } else {
            setTextSelectionColor(UIManager.getColor("Tree.textForeground"));
            setBackgroundSelectionColor(UIManager.getColor("Tree.textBackground"));
        }
        setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
        setBackgroundNonSelectionColor(UIManager
                .getColor("Tree.textBackground"));
        setIcon(icon);
        setDisabledIcon(icon);
    }
}
