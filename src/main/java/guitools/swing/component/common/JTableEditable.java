package guitools.swing.component.common;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A table whose cells are editable except those in the listed read-only columns.
 */
public class JTableEditable extends JTable {

	private static final long serialVersionUID = 1L;

	private int[] columns = new int[0];

	public JTableEditable(TableModel model) {
		super(model);
	}

	public JTableEditable(TableModel model, int[] readOnlyColumns) {
		super(model);
		setColumns(readOnlyColumns);
	}

	/**
	 * Sets the model indexes of the read-only columns.
	 */
	public void setColumns(int[] readOnlyColumns) {
		// Null means no read-only columns; the array is kept as passed.
		this.columns = readOnlyColumns == null ? new int[0] : readOnlyColumns;
	}

	public int[] getColumns() {
		return columns;
	}

	public boolean isCellEditable(int row, int column) {
		// The view index is converted to the model index, so the same columns stay read-only when
		// columns are moved.
		int modelColumn = convertColumnIndexToModel(column);
		for (int i = 0; i < columns.length; i++) {
			if (columns[i] == modelColumn) {
				return false;
			}
		}
		// All other cells are editable as the model says.
		return super.isCellEditable(row, column);
	}
}
