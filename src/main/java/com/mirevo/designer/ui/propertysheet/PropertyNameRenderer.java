package com.mirevo.designer.ui.propertysheet;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows the name cell of a property sheet row: a group in bold with its expand icon, a property
 * indented below it.
 */
public class PropertyNameRenderer extends DefaultTableCellRenderer {

    public PropertyNameRenderer() {
        super();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        // Sets the text from toString, that is the display name, and the selection colours.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        Font font = table.getFont();
        if (value instanceof PropertyNameInCell && ((PropertyNameInCell) value).isExpandable()) {
            PropertyNameInCell name = (PropertyNameInCell) value;
            setFont(font.deriveFont(Font.BOLD));
            // UIManager gives null when the look and feel defines no such icon, and the row then
            // shows none.
            Icon icon = UIManager.getIcon(name.isExpanded() ? "Tree.expandedIcon" : "Tree.collapsedIcon");
            setIcon(icon);
            setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 0));
        } else {
            setFont(font);
            setIcon(null);
            // One component draws every row, so font, icon and border are reset here; the 16 pixel
            // indent sets properties under their group.
            setBorder(BorderFactory.createEmptyBorder(0, 16, 0, 0));
        }
        return this;
    }
}
