/*
 * Shows a SubLinkCell as the display name of its current value. The superclass call applies the
 * default colours and borders for selection and focus first, and then the text is replaced.
 */
package com.mirevo.designer.ui.dialogs.link;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class SubLinkComboBoxRenderer extends DefaultTableCellRenderer {
    private static final long serialVersionUID = -8524908792067469496L;
    private SubLinkCell subLinkCell;

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
				row, column);
		subLinkCell = (SubLinkCell) value;
		setText(subLinkCell.getValue().getDisplayName());
		return this;
	}
}
