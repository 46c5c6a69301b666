package com.mirevo.designer.ui.dialogs.prejoin;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * The value cells of the loop properties table can be selected and copied but not changed; loops
 * follow from the joins.
 */
public class LoopPropertyValueEditor extends DefaultCellEditor {
	private static final long serialVersionUID = 1L;

	private JTextField field;
	private LoopTableInfo info;

	public LoopPropertyValueEditor() {
		super(new JTextField());
		field = (JTextField) getComponent();
		// The text can still be selected and copied, but not changed.
		field.setEditable(false);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Any value that is not a LoopTableInfo leaves info null, so the editor then returns null.
		info = value instanceof LoopTableInfo ? (LoopTableInfo) value : null;
		field.setText(value == null ? "" : value.toString());
		field.setToolTipText(getToolTipText());
		return field;
	}

	@Override
	public Object getCellEditorValue() {
		// Returns the original object rather than the text, so ending an edit leaves the cell
		// unchanged.
		return info;
	}

	public String getToolTipText() {
		return info == null ? null : info.getToolTip();
	}
}
