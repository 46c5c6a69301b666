/*
 * Renders table-of-contents tree nodes as a folder or page icon followed by text drawn by Painter,
 * using its own font, colours, strike-through, underline and draw mode.
 * getTreeCellRendererComponent picks the icon from the node's leaf and expanded state and records
 * the node's display text and selection state; paintComponent then draws the icon and text from
 * those fields itself. The package-private style fields are turned into a Font by
 * buildTOCNodeStyle, which must run before painting because paintComponent reads font.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.util.JDesgResource;

import guitools.Painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.font.TextAttribute;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import jet.datastream.TOCNode;

public class ETOCTreeNodeRender extends DefaultTreeCellRenderer {

    private static final long serialVersionUID = 7338648765387027168L;

    boolean underlined;
    boolean strikeThrough;
    boolean italic;
    boolean bold;
    boolean isSelected;
    Color backgroundColor;
    Color foregroundColor;
    Color selectedForeground;
    String fontFamily;
    int fontSize;
    /**
     * Passed unchanged to Painter.drawText as its mode argument.
     */
    int drawMode = 4;
    Font font;
    String nodeText = "";
    Icon icon;
    /**
     * Refreshed from the current icon on every render call and used by getNodeHeight.
     */
    private int iconHeight = 18;
    private static final int ICON_GAP = 2;

    public ETOCTreeNodeRender() {
        borderSelectionColor = null;
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
            boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // The superclass sets up the default label state first; the icon, text and colours are
        // then replaced below.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        if (leaf) {
            setIcon(JDesgResource.getIcon("grouppage"));
        } else if (expanded) {
            setIcon(JDesgResource.getIcon("folderopen"));
        } else {
            setIcon(JDesgResource.getIcon("folder"));
        }

        setEnabled(tree.isEnabled());
        icon = getIcon();
        iconHeight = icon.getIconHeight();
        if (value != null) {
            nodeText = "";
            // Assumes each value is a DefaultMutableTreeNode holding a TOCNode; any other value
            // fails the cast. The five trailing spaces widen the label text, while paintComponent
            // draws nodeText without them.
            TOCNode theTreeNodeValue =
                    (TOCNode) ((DefaultMutableTreeNode) value).getUserObject();
            nodeText = theTreeNodeValue.getNodeDisplayValue();
            setText(nodeText + "     ");
        }
        isSelected = sel;
        if (isSelected) {
            setForeground(selectedForeground);
        } else {
            setForeground(foregroundColor);
        }

        setBackgroundNonSelectionColor(backgroundColor);

        return this;
    }

    /**
     * Bold and italic are added only when their flags are set, and the size only when it is
     * positive; otherwise the Font default size applies.
     */
    public void buildTOCNodeStyle() {
        HashMap fontAttributeMap = new HashMap();
        if (bold) {
            fontAttributeMap.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
        }
        if (italic) {
            fontAttributeMap.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
        }
        fontAttributeMap.put(TextAttribute.FAMILY, fontFamily);
        if (fontSize > 0) {
            fontAttributeMap.put(TextAttribute.SIZE, Float.valueOf(fontSize + ""));
        }
        font = new Font(fontAttributeMap);
        setFont(font);
        fontAttributeMap = null;
    }

    @Override
    protected void paintComponent(Graphics g) {
        Rectangle theTextClip = null;

        // Assumes the icon is an ImageIcon and draws it at 2,2; with a 16-pixel-wide icon, the
        // text clip below starts at x 20.
        g.drawImage(((ImageIcon) icon).getImage(), 2, 2, icon.getIconWidth(),
                icon.getIconHeight(), this);

        // Create a Clip Area for drawing the Node Text
        theTextClip =
                new Rectangle(icon.getIconWidth() + ICON_GAP + 2, 0, this.getWidth() + 4, this.getHeight());
        if (isSelected) {
            Painter.drawText(g, theTextClip, 0, nodeText, font,
                    selectedForeground, false, strikeThrough, underlined, drawMode);
        } else {
            Painter.drawText(g, theTextClip, 0, nodeText, font,
                    foregroundColor, false, strikeThrough, underlined, drawMode);
        }
    }

    /**
     * Returns the larger of fontSize and the last rendered icon's height, for example 18 for a
     * 12-point font with an 18-pixel icon.
     */
    public int getNodeHeight() {
        return (fontSize > iconHeight ? fontSize : iconHeight);
    }
}
