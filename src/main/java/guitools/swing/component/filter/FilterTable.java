package guitools.swing.component.filter;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A table of filter conditions. Its model has one column (ONLYCOLUMN); each cell holds a
 * condition {column, operator, value, logic} shown and edited by a FilterValuePanel. A condition
 * whose logic is not END continues on the next row, so picking AND or OR on the last row adds a
 * blank row.
 */
public class FilterTable extends JTable {

	private static final long serialVersionUID = 1L;

	public static final String ONLYCOLUMN = "table";

	public static final String COLUMN_NAME = ONLYCOLUMN;

	/**
	 * The mode of a table that edits a stored filter.
	 */
	public static final int FILTER_MODE = 2;

	private FilterListener listener;

	/**
	 * Both constructors replace this; the short constructor uses LIST_MODE.
	 */
	private int mode = FilterValuePanel.TEXT_MODE;

	private Container parentContainer;

	private Object queriable;

	public FilterTable(DefaultTableModel model, FilterListener listener) {
		this(model, listener, FilterValuePanel.LIST_MODE, null, null);
	}

	public FilterTable(DefaultTableModel model, FilterListener listener, int mode, Container parentContainer,
			Object queriable) {
		super(model);
		this.listener = listener;
		this.mode = mode;
		this.parentContainer = parentContainer;
		this.queriable = queriable;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// A throwaway panel sets the row height so that each row fits four combo boxes. Building
		// it already asks the listener for its choices.
		setRowHeight(new FilterValuePanel(listener, mode).getPreferredSize().height);
		installColumn();
	}

	private void installColumn() {
		// A model with no columns gets no renderer or editor.
		if (getColumnCount() == 0) {
			return;
		}
		getColumnModel().getColumn(0).setCellRenderer(new ConditionRenderer());
		getColumnModel().getColumn(0).setCellEditor(new ConditionEditor());
		getColumnModel().getColumn(0).setHeaderRenderer(new HeaderRenderer());
	}

	/**
	 * Sets the conditions to edit, the mode and the queriable the values come from.
	 */
	public void setModel(TableModel model, int mode, Object queriable) {
		// Editing stops before the swap, so the edited value goes into the old model and the
		// editor's row does not point into the new one.
		stopEditing();
		this.mode = mode;
		this.queriable = queriable;
		// Replacing the model rebuilds the columns, which drops the renderer and editor; they are
		// installed again below.
		setModel(model);
		installColumn();
	}

	public Object getQueriable() {
		return queriable;
	}

	public Container getParentContainer() {
		return parentContainer;
	}

	public void addRow(String[] condition) {
		((DefaultTableModel) getModel()).addRow(new Object[] { condition });
	}

	public void removeRow(int row) {
		// Editing ends first, so the editor does not write into a removed or shifted row. Stopping
		// can itself add a row.
		stopEditing();
		((DefaultTableModel) getModel()).removeRow(row);
	}

	public void stopEditing() {
		if (isEditing()) {
			// The editor can refuse to stop, in which case editing goes on.
			getCellEditor().stopCellEditing();
		}
	}

	/**
	 * Returns the complete conditions, each as {column, operator, left value, right value, logic};
	 * a between condition takes its two values from "left,right".
	 */
	public Vector getValidValue() {
		Vector result = new Vector();
		for (int row = 0; row < getRowCount(); row++) {
			Object cell = getModel().getValueAt(row, 0);
			if (!(cell instanceof String[])) {
				continue;
			}
			String[] c = (String[]) cell;
			// Rows with an empty column or operator are skipped; the value and the logic may be
			// empty.
			if (c.length < 4 || c[0] == null || c[0].length() == 0 || c[1] == null || c[1].length() == 0) {
				continue;
			}
			String left = c[2];
			String right = "";
			// For example, "not between" with "1, 5" gives left "1" and right "5". The split is at
			// the first comma, so "1,5,9" gives right "5,9". A value without a comma keeps right
			// as "".
			if (c[1].toLowerCase().endsWith("between") && left != null && left.indexOf(',') >= 0) {
				right = left.substring(left.indexOf(',') + 1).trim();
				left = left.substring(0, left.indexOf(',')).trim();
			}
			result.add(new String[] { c[0], c[1], left, right, c[3] });
		}
		return result;
	}

	class ConditionRenderer implements TableCellRenderer {

		private FilterValuePanel panel = new FilterValuePanel(listener, mode);

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// A new panel is built for each cell, so a mode changed by setModel shows at the next
			// paint.
			panel = new FilterValuePanel(listener, mode);
			panel.setValue(value instanceof String[] ? (String[]) value : null);
			return panel;
		}
	}

	class ConditionEditor extends AbstractCellEditor implements TableCellEditor {

		private static final long serialVersionUID = 1L;

		private FilterValuePanel panel;

		private int row;

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
				int column) {
			// Kept so stopCellEditing can tell whether the last row was edited.
			this.row = row;
			panel = new FilterValuePanel(listener, mode);
			panel.setValue(value instanceof String[] ? (String[]) value : null);
			return panel;
		}

		public Object getCellEditorValue() {
			return panel.getValue();
		}

		/**
		 * Any event, a single click included, starts editing.
		 */
		public boolean isCellEditable(EventObject e) {
			return true;
		}

		public boolean stopCellEditing() {
			// The value is read before super.stopCellEditing writes it into the model. getValue
			// never returns null parts, so value[3] is safe to test.
			String[] value = panel.getValue();
			// Worked out before a row can be added.
			boolean last = row == getModel().getRowCount() - 1;
			boolean ok = super.stopCellEditing();
			// For example, picking OR on the last row appends a blank row; "END" or an empty logic
			// adds nothing.
			if (ok && last && value[3].length() > 0 && !value[3].equalsIgnoreCase("END")) {
				addRow(new String[] { "", "", "", "" });
			}
			return ok;
		}
	}

	class HeaderRenderer extends JPanel implements TableCellRenderer {

		private static final long serialVersionUID = 1L;

		HeaderRenderer() {
			// One label per listener column title, laid over the single model column. With no
			// titles the header is an empty bordered panel.
			String[] titles = listener.getColumns();
			setLayout(new GridLayout(1, titles == null ? 1 : titles.length));
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			for (int i = 0; titles != null && i < titles.length; i++) {
				add(new JLabel(titles[i], SwingConstants.CENTER));
			}
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// The same panel is returned for every call, and value is ignored.
			return this;
		}
	}
}
