package guitools.swing.toolkit.editor;

import guitools.swing.component.properties.CustomComboBoxButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * This class is used by a table to edit cells with a combo box and a button.
 * 
 */
public class ComboBoxButtonTableEditor extends DefaultCellEditor {
	private static final long serialVersionUID = 5086420641593762823L;

	protected CustomComboBoxButton customComboBoxButton;

	protected JTable table;

	protected Container parent;

	/**
	 * Construct a ComboBoxButtonTableEditor.
	 */
	public ComboBoxButtonTableEditor() {
		this(null, (Object[]) null, null, null, false);
	}

	public ComboBoxButtonTableEditor(Container paramContrainer) {
		this(paramContrainer, (Object[]) null, null, null, false);
	}

	public ComboBoxButtonTableEditor(String paramString, Icon paramJIcon,
			boolean paramBoolean) {
		this(null, (Object[]) null, paramString, paramJIcon, paramBoolean);
	}

	public ComboBoxButtonTableEditor(Object[] paramObjects,
			String paramString, Icon paramJIcon, boolean paramBoolean) {
		this(null, paramObjects, paramString, paramJIcon, paramBoolean);
	}

	public ComboBoxButtonTableEditor(Vector paramVector, String paramString,
			Icon paramJIcon, boolean paramBoolean) {
		this(null, paramVector, paramString, paramJIcon, paramBoolean);
	}

	public ComboBoxButtonTableEditor(Container paramContainer, Vector paramVector,
			String paramString, Icon paramJIcon, boolean paramBoolean) {
		this(paramContainer, paramVector.toArray(), paramString, paramJIcon, paramBoolean);
	}

	public ComboBoxButtonTableEditor(Container paramContainer,
			Object[] paramObjects, String paramString, Icon paramJIcon,
			boolean paramBoolean) {
		// The text field only satisfies the superclass; the component handed to the table is
		// customComboBoxButton.
		super(new JTextField());
		parent = paramContainer;
		// With no values the combo-button is created empty, so a button text or icon, any setter,
		// or editing still has a component to work on.
		customComboBoxButton = new CustomComboBoxButton(
				paramObjects != null ? paramObjects : new Object[0], paramBoolean);
		if (paramString != null) {
			customComboBoxButton.setButtonText(paramString);
		}
		if (paramJIcon != null) {
			customComboBoxButton.setButtonIcon(paramJIcon);
		}
		setClickCountToStart(1);
	}

	public void setComboboxValues(Object[] paramObjects) {
		
		customComboBoxButton.setComboBoxValues(paramObjects);
	}

	public void setComboBoxValues(Vector paramVector) {

		customComboBoxButton.setComboBoxValues(paramVector);
	}

	public void setButtonProp(String paramString, Icon paramJIcon) {

		if (paramString != null) {
			customComboBoxButton.setButtonText(paramString);
		}
		if (paramJIcon != null) {
			customComboBoxButton.setButtonIcon(paramJIcon);
		}
	}

	public void setButtonActionListener(ActionListener paramActionListener) {
		if (paramActionListener != null) {
			customComboBoxButton.getButton().addActionListener(paramActionListener);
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
	 * @return The combo box button component.
	 */
	public Component getTableCellEditorComponent(JTable paramJTable,
			Object paramObject, boolean paramBoolean, int paramInt1,
			int paramInt2) {
		table = paramJTable;
		// The button takes the rightmost 15 pixels of the column and the combo box the rest; for a
		// 100-pixel column the combo spans 0 to 85 and the button 85 to 100.
		customComboBoxButton.getButton().setBounds(
						paramJTable.getColumn(paramJTable.getColumnName(paramInt2)).getWidth() - 15, 0, 15, 15);
		customComboBoxButton.getComboBox().setBounds(0, 0,
						paramJTable.getColumn(paramJTable.getColumnName(paramInt2)).getWidth() - 15, 15);
		return customComboBoxButton;
	}

	/**
	 * Return the selected value.
	 * 
	 * @return the selected value.
	 */
	public Object getCellEditorValue() {
		return customComboBoxButton.getSelectedValue();
	}
}
