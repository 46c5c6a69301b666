package com.mirevo.designer.ui.dialogs.prejoin;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the value cells of the loop properties table; group heads are shaded like the name
 * column and a join row carries its inner or outer join text as tooltip.
 */
public class LoopPropertyValueRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The renderer is reused for every cell, so the tooltip left by the last cell is cleared
		// first; only a LoopTableInfo value sets a new one.
		setToolTipText(null);
		if (value instanceof LoopTableInfo) {
			LoopTableInfo info = (LoopTableInfo) value;
			setToolTipText(info.getToolTip());
			// Selected cells keep the selection colour set by super. Unselected group heads get
			// the panel colour and other rows the table colour.
			if (info.isGroupHead() && !isSelected)
				label.setBackground(UIManager.getColor("Panel.background"));
			else if (!isSelected)
				label.setBackground(table.getBackground());
		}
		return label;
	}
}
