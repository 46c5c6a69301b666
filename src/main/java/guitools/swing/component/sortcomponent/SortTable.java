package guitools.swing.component.sortcomponent;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A table sorted by a click on a column header; a second click on the same header reverses the
 * order. The rows are sorted by the CustomSortInterface when one is set, else in a
 * DefaultTableModel by the cell values (rows before the begin sort row keep their place).
 * Forbidden edit columns are read-only; when selectable columns are set, only cells in them can
 * be selected.
 */
public class SortTable extends JTable {

	private static final long serialVersionUID = 1L;

	private boolean sortable = true;

	private boolean sorting = false;

	private int sortColumn = -1;

	private boolean ascending = true;

	private int beginSortRow = 0;

	private int[] forbidEditColumns = new int[0];

	private int[] selectableColumns = null;

	private CustomSortInterface customSortInterface;

	public SortTable(TableModel model) {
		super(model);
		init();
	}

	public SortTable(TableModel model, TableColumnModel columnModel) {
		super(model, columnModel);
		init();
	}

	public SortTable(TableModel model, TableColumnModel columnModel, ListSelectionModel selectionModel) {
		super(model, columnModel, selectionModel);
		init();
	}

	private void init() {
		getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (!sortable || e.getClickCount() != 1) {
					return;
				}
				int viewColumn = getTableHeader().columnAtPoint(e.getPoint());
				if (viewColumn < 0) {
					return;
				}
				int column = convertColumnIndexToModel(viewColumn);
				ascending = column == sortColumn ? !ascending : true;
				sortColumn = column;
				sort(SortTable.this, column, ascending);
			}
		});
	}

	public JTable getTable() {
		return this;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public boolean isSortable() {
		return sortable;
	}

	/**
	 * True while the rows are being sorted, so that listeners can ignore the changes it makes.
	 */
	public boolean isSorting() {
		return sorting;
	}

	public void setBeginSortRow(int row) {
		this.beginSortRow = row;
	}

	public void setCustomSortInterface(CustomSortInterface customSortInterface) {
		this.customSortInterface = customSortInterface;
	}

	public void setForbidEditColumns(int[] columns) {
		this.forbidEditColumns = columns == null ? new int[0] : columns;
	}

	public void setSelectableColumn(int[] columns) {
		this.selectableColumns = columns;
	}

	public boolean isCellEditable(int row, int column) {
		if (contains(forbidEditColumns, convertColumnIndexToModel(column))) {
			return false;
		}
		return super.isCellEditable(row, column);
	}

	public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
		if (selectableColumns != null && !contains(selectableColumns, convertColumnIndexToModel(columnIndex))) {
			return;
		}
		super.changeSelection(rowIndex, columnIndex, toggle, extend);
	}

	private static boolean contains(int[] columns, int column) {
		for (int i = 0; i < columns.length; i++) {
			if (columns[i] == column) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sorts the rows on the model column.
	 */
	public void sort(Object table, int column, boolean ascending) {
		sorting = true;
		try {
			if (isEditing()) {
				getCellEditor().stopCellEditing();
			}
			if (customSortInterface != null) {
				customSortInterface.sort(table, column, ascending);
			}
			else if (getModel() instanceof DefaultTableModel) {
				sortModel((DefaultTableModel) getModel(), column, ascending);
			}
		}
		finally {
			sorting = false;
		}
	}

	private void sortModel(DefaultTableModel model, final int column, final boolean ascending) {
		Vector data = model.getDataVector();
		if (beginSortRow >= data.size()) {
			return;
		}
		List rows = new ArrayList(data.subList(beginSortRow, data.size()));
		Collections.sort(rows, new Comparator() {
			public int compare(Object o1, Object o2) {
				Object v1 = ((Vector) o1).elementAt(column);
				Object v2 = ((Vector) o2).elementAt(column);
				int result;
				if (v1 == null || v2 == null) {
					result = v1 == null ? (v2 == null ? 0 : -1) : 1;
				}
				else if (v1 instanceof Comparable && v1.getClass() == v2.getClass()) {
					result = ((Comparable) v1).compareTo(v2);
				}
				else {
					result = v1.toString().compareToIgnoreCase(v2.toString());
				}
				return ascending ? result : -result;
			}
		});
		for (int i = 0; i < rows.size(); i++) {
			data.setElementAt(rows.get(i), beginSortRow + i);
		}
		clearSelection();
		model.fireTableDataChanged();
	}
}
