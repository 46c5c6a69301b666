package guitools.swing.toolkit.editor;

import guitools.swing.component.properties.CustomComboBox;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

/**
 * This class is used by a table to edit string cells with a combo box.
 * 
 */
public class StringComboBoxEditor extends DefaultCellEditor {

	private static final long serialVersionUID = -2800009341189199676L;

	/**
	 * Construct a StringComboBoxEditor.
	 * 
	 * @param paramJComboBox
	 *            The combo box component.
	 */
	public StringComboBoxEditor(CustomComboBox paramJComboBox) {
		super(paramJComboBox);
	}

	/**
	 * Return the editor component.
	 * 
	 * @param paramJTable
	 *            Table to render the cell in.
	 * @param paramObject
	 *            Cell value to store the data about the column.
	 * @param paramBoolean
	 *            Indicates whether the cell is selected.
	 * @param paramInt1
	 *            The row index of the cell.
	 * @param paramInt2
	 *            The column index of the cell.
	 * @return The combo box component.
	 */
	public Component getTableCellEditorComponent(JTable paramJTable,
			Object paramObject, boolean paramBoolean, int paramInt1,
			int paramInt2) {
		CustomComboBox jComboBox = (CustomComboBox) editorComponent;
		// Selects the cell value without adding it, so a value missing from the list depends on
		// the combo box's own handling.
		jComboBox.setSelectedItem(paramObject);
		return jComboBox;
	}

	/**
	 * Return the selected value.
	 * 
	 * @return the selected value.
	 */
	public Object getCellEditorValue() {
		// The selected item must be a String or null, otherwise the cast fails when editing stops.
		return (String) (((CustomComboBox) editorComponent).getSelectedItem());
	}
}
