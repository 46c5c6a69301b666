package guitools.swing.toolkit.editor;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * This class is used by a table to show icon cells in a JLabel.
 * 
 */
public class LabelTableEditor extends DefaultCellEditor {
	private static final long serialVersionUID = -84976197813109079L;

	protected JLabel label;

	protected JTable table;

	protected Icon icon;

	private Object value;

	/**
	 * Construct a LabelTableEditor.
	 * 
	 * @param icon
	 *            The icon.
	 */
	public LabelTableEditor(Icon icon) {
		// The icon argument is not stored; the label shows only the cell value when that is an
		// Icon.
		super(new JTextField());
		label = new JLabel();
		setClickCountToStart(1);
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
	 * @return The label component.
	 */
	public Component getTableCellEditorComponent(JTable paramJTable,
			Object paramObject, boolean paramBoolean, int paramInt1,
			int paramInt2) {
		table = paramJTable;
		value = paramObject;
		// Values that are not Icons clear the icon so one from an earlier cell is not shown.
		if (paramObject instanceof Icon) {
			label.setIcon((Icon) paramObject);
		} else {
			label.setIcon(null);
		}
		// The label is placed in the rightmost 15 by 15 pixels of the column, as the buttons in
		// the other editors are.
		label.setBounds(paramJTable.getColumn(paramJTable.getColumnName(paramInt2))
								.getWidth() - 15, 0, 15, 15);
		return label;
	}

	/**
	 * Return the value of the cell being edited.
	 * 
	 * @return The cell value.
	 */
	public Object getCellEditorValue() {
		return value;
	}
}
