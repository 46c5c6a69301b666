package com.mirevo.designer.ui.propertysheet;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Renders a column header of a sheet like the look and feel's table header, with the text on the
 * left.
 */
public class SheetHeaderRenderer extends DefaultTableCellRenderer {

    /**
     * Left alignment is set once here; getTableCellRendererComponent never changes it.
     */
    public SheetHeaderRenderer() {
        super();
        setHorizontalAlignment(JLabel.LEFT);
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {
        // The header's colors and font are copied only when there is a table with a header;
        // otherwise the previous call's values stay.
        JTableHeader header = table == null ? null : table.getTableHeader();
        if (header != null) {
            setForeground(header.getForeground());
            setBackground(header.getBackground());
            setFont(header.getFont());
        }
        // This one component is returned for every header cell, so the border and text are set
        // again on each call.
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        setText(value == null ? "" : value.toString());
        return this;
    }
}
