package guitools.swing.toolkit.editor;

import guitools.swing.component.properties.CustomLabelButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * This class is used by a table to edit cells with a label and a button.
 * 
 */
public class LabelButtonTableEditor extends DefaultCellEditor {
	private static final long serialVersionUID = -84976197813109079L;

	protected CustomLabelButton customLabelButton;

	protected JTable table;

	protected Container parent;

	/**
	 * Construct a LabelButtonTableEditor.
	 */
	public LabelButtonTableEditor() {
		this(null, null, null, false);
	}

	public LabelButtonTableEditor(Container paramContainer) {
		this(paramContainer, null, null, false);
	}

	public LabelButtonTableEditor(String paramString, Icon paramJIcon,
			boolean paramBoolean) {
		this(null, paramString, paramJIcon, paramBoolean);
	}

	public LabelButtonTableEditor(Container paramContainer, String paramString,
			Icon paramJIcon, boolean paramBoolean) {
		// The text field only satisfies the superclass; the table shows customLabelButton instead.
		super(new JTextField());
		parent = paramContainer;
		customLabelButton = new CustomLabelButton();
		if (paramString != null) {
			customLabelButton.setButtonText(paramString);
		}
		if (paramJIcon != null) {
			customLabelButton.setButtonIcon(paramJIcon);
		}
		setClickCountToStart(1);
	}

	public void setMouseListener(MouseListener paramMouseListener) {
		if (paramMouseListener != null) {
			customLabelButton.getLabel().addMouseListener(paramMouseListener);
		}
	}

	public void setActionListener(ActionListener paramActionListener) {
		if (paramActionListener != null) {
			customLabelButton.getButton().addActionListener(paramActionListener);
		}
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
	 * @return The label button component.
	 */
	public Component getTableCellEditorComponent(JTable paramJTable,
			Object paramObject, boolean paramBoolean, int paramInt1,
			int paramInt2) {
		table = paramJTable;
		// The button sits in the rightmost 15 pixels of the column and the label fills the rest;
		// for an 80-pixel column the label spans 0 to 65.
		customLabelButton.getButton().setBounds(
				paramJTable.getColumn(paramJTable.getColumnName(paramInt2))
						.getWidth() - 15, 0, 15, 15);
		// A null cell value fails here; the value's string form is what getCellEditorValue later
		// returns.
		customLabelButton.setText(paramObject.toString());
		customLabelButton.getLabel().setBounds(
				0,
				0,
				paramJTable.getColumn(paramJTable.getColumnName(paramInt2))
						.getWidth() - 15, 15);
		return customLabelButton;
	}

	/**
	 * Return the selected value.
	 * 
	 * @return the selected value.
	 */
	public Object getCellEditorValue() {
		return customLabelButton.getText();
	}
}
