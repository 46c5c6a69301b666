/*
 * Renders the nodes of the rename trees. It picks an icon and an enabled state from the node kind,
 * sets text and background colors from that state, and labels the node with a display name. It
 * also paints a selection border after the icon when a row is selected but lacks focus.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.catalogresource.ParseDataXML;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import jet.universe.JetUDatabase;
import jet.universe.businesslogic.impl.BusinessLogic;
import jet.universe.businesslogic.impl.Category;
import jet.universe.businesslogic.impl.DetailInfo;
import jet.universe.businesslogic.impl.Dimension;
import jet.universe.businesslogic.impl.Measure;

/**
 * This is a custom Tree Renderer
 */
public class RenameDisplayNameRenderer extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = -6101342895725103157L;

    public RenameDisplayNameRenderer() {
        // The field is cleared first, and the setter then gives the border the look-and-feel
        // selection background color.
        borderSelectionColor = null;
        setBorderSelectionColor(UIManager.getColor("Tree.selectionBackground"));
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        this.selected = selected;

        Icon icon = null;
        boolean enabled = false;

        // ETreeNode entries take enabled from canUse and switch to the expanded icon only when the
        // node supports it and is open.
        if (value instanceof ETreeNode) {
            ETreeNode entry = (ETreeNode) value;
            enabled = entry.canUse;
            icon = entry.getNodeIcon();
            if (entry.bIsSupportRenderExpIcon && expanded) {
                icon = entry.getExpandNodeIcon();
            }
        } else if (value instanceof DefaultMutableTreeNode) {
            DefaultMutableTreeNode entry = (DefaultMutableTreeNode) value;
            // Duplicate-rename entries get the icon for the class of their first value and are the
            // only DefaultMutableTreeNode kind shown enabled. String entries get the database
            // icon, and any other entry gets the icon for its own class.
            if (entry.getUserObject() instanceof RenameTheDuplicateDialog.UserObject) {
                icon = ParseDataXML.parseXMLFactory().getIconFromXML("class",
                        ((RenameTheDuplicateDialog.UserObject) entry.getUserObject()).getValue(0).getClass().getName(),
                        0);
                enabled = true;
            } else if (entry.getUserObject() instanceof String) {
                icon = ParseDataXML.parseXMLFactory().getIconFromXML("class",
                        JetUDatabase.class.getName(), 0);
            } else {
                icon = ParseDataXML.parseXMLFactory().getIconFromXML("class",
                        entry.getUserObject().getClass().getName(), 0);

            }
        }

        // Must run before setForeground, because it sets the selection colors that
        // getTextSelectionColor returns.
        prepareDataRenderer(icon, enabled);
        if (selected) {
            this.setForeground(this.getTextSelectionColor());
        } else {
            this.setForeground(this.getTextNonSelectionColor());

        }
        // Text lookup casts value to DefaultMutableTreeNode, so every node given to this renderer
        // must be one.
        if (((DefaultMutableTreeNode) value).getUserObject() instanceof RenameTheDuplicateDialog.UserObject) {
            setText(displayNameOf(((RenameTheDuplicateDialog.UserObject) ((DefaultMutableTreeNode) value).getUserObject())
                    .getValue(0)));
        } else if (((DefaultMutableTreeNode) value).getUserObject() instanceof BusinessLogic) {
            setText(((BusinessLogic) ((DefaultMutableTreeNode) value).getUserObject()).getName());
        } else {
            setText(displayNameOf(((DefaultMutableTreeNode) value).getUserObject()));
        }

        return this;
    }

    /**
     * Takes the display name from the four business types it knows. Other objects, or a display
     * name that is empty, fall back to toString; for example, a Category with display name ""
     * shows its toString.
     */
    private String displayNameOf(Object ref) {
        String retuValue = "";
        if (ref instanceof DetailInfo) {
            retuValue = ((DetailInfo) ref).getDisplayName();
        } else if (ref instanceof Category) {
            retuValue = ((Category) ref).getDisplayName();
        } else if (ref instanceof Dimension) {
            retuValue = ((Dimension) ref).getDisplayName();
        } else if (ref instanceof Measure) {
            retuValue = ((Measure) ref).getDisplayName();
        }

        if (retuValue.equalsIgnoreCase("")) {
            retuValue = ref.toString();
        }
        return retuValue;
    }

    /**
     * Disabled nodes use the plain text colors for selection too, so selecting them shows no
     * highlight. The same icon is used as the disabled icon, so the image does not change.
     */
    protected void prepareDataRenderer(Icon icon, boolean enabled) {
        if (enabled) {
            setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
            setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
        } else {
            setTextSelectionColor(UIManager.getColor("Tree.textForeground"));
            setBackgroundSelectionColor(UIManager.getColor("Tree.textBackground"));
        }

        setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
        setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
        setIcon(icon);
        setDisabledIcon(icon);
    }

    /**
     * Width from the label's left edge to where the text starts, used to place the border.
     * Example: a 16-pixel icon with a gap of 4 gives 16 + 3 = 19, and the width is 0 when there is
     * no icon or no text.
     */
    int getIconTextWidth() {
        Icon icon = getIcon();

        if ((icon != null) && (getText() != null)) {
            return icon.getIconWidth() + Math.max(0, getIconTextGap() - 1);
        } else {
            return 0;
        }
    }

    public void paint(Graphics g) {

        super.paint(g);
        // hasFocus is the field set by the superclass call in getTreeCellRendererComponent, so the
        // border is drawn only for selected rows without focus.
        if (selected && !hasFocus) {
            int offset = getIconTextWidth();
            Color bsColor = getBorderSelectionColor();
            if (bsColor != null) {
                g.setColor(bsColor);
                if (getComponentOrientation().isLeftToRight()) {
                    // Left to right, the rectangle starts after the icon. Right to left, the icon
                    // sits on the right, so the rectangle starts at 0 and is shortened by the same
                    // offset.
                    g.drawRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
                } else {
                    g.drawRect(0, 0, getWidth() - 1 - offset, getHeight() - 1);
                }
            }
        }
    }
}
