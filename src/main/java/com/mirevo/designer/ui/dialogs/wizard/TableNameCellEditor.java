package com.mirevo.designer.ui.dialogs.wizard;

import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * The table name column of the alias dialog: a table's own name is shown but not changed, only
 * its alias is.
 */
public class TableNameCellEditor extends DefaultCellEditor {
	private static final long serialVersionUID = 1L;

	public TableNameCellEditor() {
		super(new JTextField());
		((JTextField) getComponent()).setEditable(false);
	}

	@Override
	public boolean isCellEditable(EventObject e) {
		// Returning false for every event keeps the cell out of edit mode, whether by click, key
		// or code.
		return false;
	}
}
