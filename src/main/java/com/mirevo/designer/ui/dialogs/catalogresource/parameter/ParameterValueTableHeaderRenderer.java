/*
 * Renders every table header cell with one shared label, which carries the look-and-feel table
 * header cell border and shows the column's value as text.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.table.TableCellRenderer;

public class ParameterValueTableHeaderRenderer implements TableCellRenderer
{
    private JLabel headerLabel = new JLabel();

    public ParameterValueTableHeaderRenderer()
    {
        LookAndFeel.installBorder(headerLabel, "TableHeader.cellBorder");
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The value must be non-null. Its toString gives the text, and the same label is reused
        // and returned for every column.
        headerLabel.setText(value.toString());
        return headerLabel;
    }
}
