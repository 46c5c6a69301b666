/*
 * Table cell editor around a combo box that becomes editable only when the cell holds an
 * IInputType model, so a new entry can be typed. When editing ends, the typed text is matched
 * against existing items of the same input type. Text with no match becomes a new
 * ActionInputItemComboBoxItem, which is selected and returned. Cells holding any other model get a
 * read-only combo box.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import guitools.swing.component.common.JSortComboBox;
import guitools.swing.component.common.model.IBasicRenderModel;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Table cell editor for combo boxes that accept typed input.
 * 
 */
public class InputComboBoxEditor extends DefaultCellEditor {
	private static final long serialVersionUID = 1L;
	/**
	 * The edited cell's value, saved by getTableCellEditorComponent for use in getCellEditorValue.
	 * Because of the cast, cell values must be IBasicRenderModel instances or null.
	 */
	protected IBasicRenderModel model;

	public InputComboBoxEditor(JComboBox jcb) {
		super(jcb);
		// One click starts editing instead of the default two.
		setClickCountToStart(1);
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		Component comp = super.getTableCellEditorComponent(table, value,
				isSelected, row, column);
		model = (IBasicRenderModel) value;
		if (model instanceof IInputType) {
			((JSortComboBox) comp).setEditable(true);
			// Select-all is deferred until Swing has shown the editor, so typing replaces the
			// current text.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					((JTextField) ((JSortComboBox) comp).getEditor()
							.getEditorComponent()).selectAll();
				}
			});
		} else {
			((JSortComboBox) comp).setEditable(false);
		}
		return comp;
	}

	public Object getCellEditorValue() {
		// Only typed text, which arrives as a String, on an IInputType cell needs mapping.
		// Choosing an existing item returns that item through the delegate.
		if (super.getCellEditorValue() instanceof String
				&& model instanceof IInputType) {
			int INPUT_INDEX = -1;
			int DYNAMIC_KEY_INDEX = -1;
			String value = delegate.getCellEditorValue().toString();
			JSortComboBox comp = (JSortComboBox) editorComponent;
			int type = ((IInputType) model).getInputType();
			// A match needs both the same display name and the same input type. For example,
			// typing "Region" returns an existing "Region" item of that type instead of adding a
			// duplicate. IInputType items are cast to ActionInputItemComboBoxItem here.
			for (int i = 0; i < comp.getItemCount(); ++i) {
				Object obj = comp.getItemAt(i);
				if (obj instanceof IInputType) {
					String name = (((ActionInputItemComboBoxItem) obj)
							.getDisplayName());
					int tmpType = (((IInputType) obj).getInputType());
					if (value.equals(name)
							&& ((IInputType) model).getInputType() == tmpType)
						return obj;
					// Remembers where NORMAL_INPUT and MESSAGEKYE_INPUT items sit so a new entry can
					// be placed beside its own kind.
					if (tmpType == IInputType.NORMAL_INPUT)
						INPUT_INDEX = i;
					if (tmpType == IInputType.MESSAGEKYE_INPUT)
						DYNAMIC_KEY_INDEX = i;
				}
			}
			ActionInputItemComboBoxItem insertModel = new ActionInputItemComboBoxItem(
					value, model.getIcon(), value, value, IActionType.INPUT,
					((IInputType) model).getInputType());

			// Input type 0 inserts at the last MESSAGEKYE_INPUT index and type 1 at the last
			// NORMAL_INPUT index, pushing that item down. With any other type, or when no such
			// item exists, the new item is selected and returned without being added to the list.
			if (type == 0
					&& DYNAMIC_KEY_INDEX != -1) {
				comp.insertItemAt(insertModel, DYNAMIC_KEY_INDEX);
			} else if (type == 1
					&& INPUT_INDEX != -1) {
				comp.insertItemAt(insertModel, INPUT_INDEX);
			}

			comp.setSelectedItem(insertModel);
			return insertModel;
		}
		return delegate.getCellEditorValue();
	}
}
