package guitools.swing.component.expression;

import java.awt.Component;
import java.awt.GridLayout;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A table of filter expressions. Its model has one column; each cell holds a row {field,
 * operator, value, logic, ...} where field and value are IBVFieldObjects (a between value is a
 * pair of them). A row is shown and edited as the display names of its operands with the
 * operator and logic.
 */
public class ExpressionTable extends JTable {

	private static final long serialVersionUID = 1L;

	private static final String[] OPERATORS = { "=", ">", ">=", "<", "<=", "!=", "in", "not in", "like",
			"not like", "between", "not between", "is null", "is not null" };

	private static final String[] LOGICS = { "And", "Or", "End" };

	private int[] rowNums;

	private Object[] expObject;

	/**
	 * rowNums and expObject (the owner, query, tree and a flag) are kept for the editors.
	 */
	public ExpressionTable(TableModel model, int[] rowNums, Object[] expObject) {
		super(model);
		this.rowNums = rowNums;
		this.expObject = expObject;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setTableHeader(null);
		setRowHeight(24);
		installEditorandRender();
	}

	public int[] getRowNums() {
		return rowNums;
	}

	public Object[] getExpObject() {
		return expObject;
	}

	public void installEditorandRender() {
		if (getColumnCount() == 0) {
			return;
		}
		getColumnModel().getColumn(0).setCellRenderer(new RowRenderer());
		getColumnModel().getColumn(0).setCellEditor(new RowEditor());
	}

	/**
	 * The whole row goes into the single cell of a new model row. The model must be a
	 * DefaultTableModel, or this cast throws a ClassCastException.
	 */
	public void addRow(Object[] row) {
		((DefaultTableModel) getModel()).addRow(new Object[] { row });
	}

	public void stopEditing() {
		if (isEditing()) {
			getCellEditor().stopCellEditing();
		}
	}

	/**
	 * A between pair is shown as "lower,upper", e.g. "1,10". A missing or null side shows as
	 * empty, so a pair with only a lower value reads "1,". A null display name also shows as
	 * empty.
	 */
	static String text(Object operand) {
		if (operand instanceof Object[]) {
			Object[] pair = (Object[]) operand;
			return text(pair.length > 0 ? pair[0] : null) + "," + text(pair.length > 1 ? pair[1] : null);
		}
		if (operand instanceof IBVFieldObject) {
			String name = ((IBVFieldObject) operand).getDisplayName();
			return name == null ? "" : name;
		}
		return operand == null ? "" : operand.toString();
	}

	/**
	 * Returns null for a null row or an index past its end, so a short row shows empty labels
	 * instead of throwing.
	 */
	static Object at(Object[] row, int i) {
		return row != null && i < row.length ? row[i] : null;
	}

	/**
	 * One panel is reused for every row, so each call must reset the text and colours of all four
	 * labels.
	 */
	class RowRenderer extends JPanel implements TableCellRenderer {

		private static final long serialVersionUID = 1L;

		/**
		 * The labels show field, operator, value and logic. Entries of the row past index 3 are
		 * never shown.
		 */
		private JLabel[] labels = new JLabel[4];

		RowRenderer() {
			setLayout(new GridLayout(1, 4, 2, 0));
			for (int i = 0; i < labels.length; i++) {
				add(labels[i] = new JLabel());
			}
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			Object[] r = value instanceof Object[] ? (Object[]) value : null;
			for (int i = 0; i < labels.length; i++) {
				labels[i].setText(text(at(r, i)));
				labels[i].setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
			}
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			return this;
		}
	}

	/**
	 * Edits the display names of the operands, the operator and the logic of a row in place.
	 */
	class RowEditor extends AbstractCellEditor implements TableCellEditor {

		private static final long serialVersionUID = 1L;

		private JPanel panel = new JPanel(new GridLayout(1, 4, 2, 0));

		private JTextField field = new JTextField();

		private JComboBox operator = new JComboBox(OPERATORS);

		private JTextField value = new JTextField();

		private JComboBox logic = new JComboBox(LOGICS);

		private Object[] row;

		RowEditor() {
			panel.add(field);
			panel.add(operator);
			panel.add(value);
			panel.add(logic);
		}

		public Component getTableCellEditorComponent(JTable table, Object cell, boolean isSelected, int r, int c) {
			// A cell that is not an array gets a fresh row of five nulls. getCellEditorValue fills
			// and returns that row as the new cell value.
			row = cell instanceof Object[] ? (Object[]) cell : new Object[5];
			field.setText(text(at(row, 0)));
			operator.setSelectedItem(at(row, 1));
			value.setText(text(at(row, 2)));
			logic.setSelectedItem(at(row, 3));
			return panel;
		}

		public Object getCellEditorValue() {
			// The names are written into the operand objects themselves, so any other holder of
			// them sees the change. For an operand that is not an IBVFieldObject, the typed text
			// is dropped.
			setName(at(row, 0), field.getText());
			row[1] = operator.getSelectedItem();
			Object operand = at(row, 2);
			if (operand instanceof Object[]) {
				String text = value.getText();
				// Splits at the first comma and trims both parts: "1, 10" gives "1" and "10". With
				// no comma, the whole text goes to the lower value and the upper gets "".
				int comma = text.indexOf(',');
				Object[] pair = (Object[]) operand;
				setName(pair.length > 0 ? pair[0] : null, comma < 0 ? text : text.substring(0, comma).trim());
				setName(pair.length > 1 ? pair[1] : null, comma < 0 ? "" : text.substring(comma + 1).trim());
			}
			else {
				setName(operand, value.getText());
			}
			row[3] = logic.getSelectedItem();
			return row;
		}

		private void setName(Object operand, String name) {
			if (operand instanceof IBVFieldObject) {
				((IBVFieldObject) operand).setDisplayName(name);
			}
		}

		/**
		 * Any event starts editing, a single click included.
		 */
		public boolean isCellEditable(EventObject e) {
			return true;
		}
	}
}
