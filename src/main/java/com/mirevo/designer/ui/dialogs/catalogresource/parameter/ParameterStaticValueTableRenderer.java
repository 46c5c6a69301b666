/*
 * Renders a table cell holding a ParameterStaticValueInfo as text, in the table's selection or
 * normal colors, showing the expression for EXPRESSION values and the plain value otherwise.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ParameterStaticValueTableRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = -4563484181983198658L;

	private ParameterStaticValueInfo staticValue = null;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);

		// These colors replace whatever the super call set, taken straight from the table.
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}

		// Each value must be a ParameterStaticValueInfo; a null value fails at getValueType.
		staticValue = (ParameterStaticValueInfo) value;
		// an EXPRESSION value is shown by its expression
		if (staticValue.getValueType() == ParameterStaticValueInfo.EXPRESSION)
			setText(staticValue.getExpression());
		else
			setText(staticValue.getValue());

		return this;
	}
}
