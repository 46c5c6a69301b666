/*
 * Edits a table cell holding a TableCell through one shared combo box. Each edit refills the box
 * with that cell's choice list and selects its current value. On commit, the chosen item is
 * written back into the same TableCell, which is returned.
 */
package guitools.swing.toolkit.editor;

import guitools.swing.component.common.TableCell;

import java.awt.Component;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class DefalultComboBoxCellEditor extends DefaultCellEditor {
	private static final long serialVersionUID = -6385422579652594504L;

	private TableCell tableCell;

	private JComboBox addItem;

	public DefalultComboBoxCellEditor(JComboBox paramComboBox) {
		super(paramComboBox);
		addItem = paramComboBox;
		addItem.setBorder(BorderFactory.createEmptyBorder());
	}

	public Component getTableCellEditorComponent(JTable paramJTable,
			Object paramObject, boolean paramBoolean, int paramInt1,
			int paramInt2) {

		tableCell = (TableCell) paramObject;
		Vector vector = tableCell.getValues();
		// Clearing first stops earlier cells' choices from piling up, and a null list leaves the
		// box empty.
		if (addItem.getItemCount() > 0)
			addItem.removeAllItems();
		// adding the cell's values
		if (vector != null) {
			for (int i = 0; i < vector.size(); i++) {
				addItem.addItem(vector.elementAt(i));
			}
		}
		addItem.setSelectedItem(tableCell.getValue());
		return addItem;
	}

	/**
	 * Return the selected value.
	 * 
	 * @return the selected value.
	 */
	public Object getCellEditorValue() {
		// The selection is cast to String, and the TableCell is changed in place.
		tableCell.setValue((String) addItem.getSelectedItem());
		return tableCell;
	}

}
