package com.mirevo.designer.ui.dialogs.link;

import guitools.swing.component.common.ImageComboBox;

import java.awt.Component;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

/**
 * Edits the sub cell of a link condition row: the combo box lists the sub columns that the cell
 * offers, with their icons.
 */
public class ConditionTableSubCellEditor extends DefaultCellEditor {
	private static final long serialVersionUID = 1L;

	private ImageComboBox comboBox;
	private Vector subColumns = new Vector();

	public ConditionTableSubCellEditor(ImageComboBox comboBox) {
		super(comboBox);
		this.comboBox = comboBox;
		// Shows the sub columns as text.
		comboBox.type = ImageComboBox.TYPE_TEXT;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		comboBox.removeAllItems();
		// Reset on every edit so a cell without sub info edits with an empty list instead of
		// another row's list.
		subColumns = new Vector();
		if (value instanceof ConditionTableCellSubInfo) {
			ConditionTableCellSubInfo info = (ConditionTableCellSubInfo) value;
			subColumns = info.getSubColumns() != null ? info.getSubColumns() : new Vector();
			for (int i = 0; i < subColumns.size(); i++)
				comboBox.addItem(subColumns.get(i));
			// Selects by case-insensitive real value; with no match the combo keeps the first
			// item, which addItem selected.
			for (int i = 0; i < subColumns.size(); i++)
				if (((ConditionTableCellSubInfo) subColumns.get(i)).getRealValue().equalsIgnoreCase(info.getRealValue()))
					comboBox.setSelectedIndex(i);
		}
		return comboBox;
	}

	/**
	 * The chosen sub column, carrying the list it was chosen from.
	 */
	@Override
	public Object getCellEditorValue() {
		Object item = comboBox.getSelectedItem();
		if (item instanceof ConditionTableCellSubInfo) {
			ConditionTableCellSubInfo chosen = (ConditionTableCellSubInfo) item;
			ConditionTableCellSubInfo info = new ConditionTableCellSubInfo();
			info.setDisplayValue(chosen.getDisplayValue());
			info.setRealValue(chosen.getRealValue());
			info.setIcon(chosen.getIcon());
			// Carrying the list keeps the choices for the next edit of this cell, which reads them
			// from the value.
			info.setSubColumns(subColumns);
			return info;
		}
		return item;
	}
}
