/*
 * Lets a user pick one of a SubLinkCell's options from a combo box inside a table.
 * getTableCellEditorComponent refills the shared combo box with the display names of the cell's
 * SubLinkCellInfo entries, in list order, and selects the cell's current value. getCellEditorValue
 * maps the selected index back into that same list, stores the entry in the cell and, when a
 * LinkReturnPanel was given, reports the chosen mapping name and the row to it. The row, cell and
 * list saved when editing starts are what the value call reads, so editing must begin first.
 */
package com.mirevo.designer.ui.dialogs.link;

import java.awt.Component;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class SubLinkComboBoxEditor extends DefaultCellEditor {
	private static final long serialVersionUID = 1L;
	private JComboBox comboBox;
	private SubLinkCell subLinkCell;
	private SubLinkCellInfo cellValue;
	private Vector subLinkCellInfos;
	private LinkReturnPanel linkReturnPanel;
	private int row;

	/**
	 * Without a LinkReturnPanel, getCellEditorValue only updates the cell and reports nothing.
	 */
	public SubLinkComboBoxEditor(JComboBox cb) {
		super(cb);
		comboBox = cb;
		comboBox.setBorder(BorderFactory.createEmptyBorder());
	}

	public SubLinkComboBoxEditor(JComboBox cb, LinkReturnPanel linkReturnPanel) {
		super(cb);
		comboBox = cb;
		this.linkReturnPanel = linkReturnPanel;
		comboBox.setBorder(BorderFactory.createEmptyBorder());
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.row = row;
		subLinkCell = (SubLinkCell) value;
		cellValue = subLinkCell.getValue();
		subLinkCellInfos = subLinkCell.getSubLinkCellInfo();

		// One combo box serves every row, so entries from the previously edited cell are cleared
		// first.
		if (comboBox.getItemCount() > 0) {
			comboBox.removeAllItems();
		}

		if (subLinkCellInfos != null) {
			// Item i of the combo box matches element i of the vector, which lets
			// getCellEditorValue turn the selected index back into an entry.
			for (int i = 0; i < subLinkCellInfos.size(); i++) {
				SubLinkCellInfo info = (SubLinkCellInfo) subLinkCellInfos.elementAt(i);
				comboBox.addItem(info.getDisplayName());
			}
		}

		// The selection is made by display name, so it is matched by equality of names.
		comboBox.setSelectedItem(cellValue.getDisplayName());
		return comboBox;
	}

	public Object getCellEditorValue() {
		int selectedIndex = comboBox.getSelectedIndex();

		// an empty list has no selected entry to report
		if (linkReturnPanel != null && subLinkCellInfos != null && subLinkCellInfos.size() > 0) {
			linkReturnPanel.updateChangeParamList(subLinkCell,
					((SubLinkCellInfo) subLinkCellInfos.elementAt(selectedIndex)).getMappingName(), row);
		}

		// With no options, the cell gets a new entry whose three strings are empty.
		if (subLinkCellInfos == null || subLinkCellInfos.size() == 0) {
			subLinkCell.setValue(new SubLinkCellInfo("", "", ""));
		} else {
			subLinkCell.setValue(((SubLinkCellInfo) subLinkCellInfos.elementAt(selectedIndex)));
		}

		return subLinkCell;
	}

}
