package com.mirevo.designer.ui.dialogs.prejoin;

import com.mirevo.designer.ui.propertysheet.PropertyNameInCell;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Folds and unfolds the groups of the loop properties table: a click on a group head hides or
 * shows the rows of its group.
 */
public class LoopPropertyTableMouseListener extends MouseAdapter {
	private LoopsPropertiesDialog loopsDialog;
	private JTable table;
	/**
	 * Holds group names across rebuilds, since createTable refills the rows every time.
	 */
	private Set foldedGroups = new HashSet();

	public void setLoopsResourceListener(LoopsPropertiesDialog loopsDialog) {
		this.loopsDialog = loopsDialog;
	}

	/**
	 * Takes the rows just built into the table and hides those of the folded groups.
	 */
	public void updteTable(JTable table) {
		this.table = table;
		DefaultTableModel model = (DefaultTableModel) table.getModel();
		// Walks backwards so that removeRow does not shift rows still to be visited.
		for (int row = model.getRowCount() - 1; row >= 0; row--) {
			Object name = model.getValueAt(row, 0);
			Object value = model.getValueAt(row, 1);
			if (name instanceof PropertyNameInCell && ((PropertyNameInCell) name).isExpandable())
				((PropertyNameInCell) name).setExpanded(!foldedGroups.contains(((PropertyNameInCell) name).getName()));
			else if (value instanceof LoopTableInfo && foldedGroups.contains(((LoopTableInfo) value).getGroupName()))
				model.removeRow(row);
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (table == null || loopsDialog == null)
			return;
		int row = table.rowAtPoint(e.getPoint());
		if (row < 0)
			return;
		Object name = table.getModel().getValueAt(row, 0);
		if (name instanceof PropertyNameInCell && ((PropertyNameInCell) name).isExpandable()) {
			String group = ((PropertyNameInCell) name).getName();
			// Toggles: a group that was not folded gets added.
			if (!foldedGroups.remove(group))
				foldedGroups.add(group);
			// Editing is stopped before the rebuild so the editor does not commit into a row that
			// is gone.
			if (table.getCellEditor() != null)
				table.getCellEditor().stopCellEditing();
			loopsDialog.createTable();
		}
	}
}
