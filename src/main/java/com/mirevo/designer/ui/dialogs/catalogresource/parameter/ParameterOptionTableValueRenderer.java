/*
 * Draws each value cell of the parameter option table as text from the row's display value,
 * disabled when the row's edit flag is false, so options the editor refuses to open look inactive.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ParameterOptionTableValueRenderer extends DefaultTableCellRenderer {
    private static final long serialVersionUID = 9076206501782461945L;
    private ParameterOptionInfo optionInfo;

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        optionInfo = (ParameterOptionInfo) value;
        setText(optionInfo.getDisplayValue());
        setEnabled(optionInfo.getEditFlag());
        return this;
    }
}
