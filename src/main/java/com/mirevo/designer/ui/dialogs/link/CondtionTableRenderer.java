package com.mirevo.designer.ui.dialogs.link;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the main and sub cells of a link condition table with their icon and text.
 */
public class CondtionTableRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// The text comes from toString, the display value of either info type.
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// One renderer draws every cell, so other values clear the icon or the previous cell's
		// icon would show.
		if (value instanceof ConditionTableCellMainInfo)
			label.setIcon(((ConditionTableCellMainInfo) value).getIcon());
		else if (value instanceof ConditionTableCellSubInfo)
			label.setIcon(((ConditionTableCellSubInfo) value).getIcon());
		else
			label.setIcon(null);
		return label;
	}
}
