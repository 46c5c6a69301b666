package guitools.swing.toolkit.editor;

import com.mirevo.designer.ui.dialogs.dhtml.CheckBoxListen;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * This class is used by a table to edit cells with JCheckBox components.
 */
public class CheckBoxEditor extends DefaultCellEditor {
	
	private static final long serialVersionUID = -3061065095076825032L;
	
	private CheckBoxListen checkBoxListener;
	
	/**
	 * Construct a CheckBoxEditor.
	 * 
	 * @param paramCheckBox The JCheckBox component.
	 */
	public CheckBoxEditor(JCheckBox paramCheckBox) {
		super(paramCheckBox);
		paramCheckBox.setBackground(Color.white);
		// One click on the cell starts editing, so a single click toggles the box instead of first
		// selecting the cell.
		setClickCountToStart(1);
	}

	/**
	 * Return the editor component.
	 * 
	 * @param paramJTable
	 *            Table to render the cell in.
	 * @param paramObject
	 *            Boolean value of the cell.
	 * @param paramBoolean
	 *            Indicates whether the cell is selected.
	 * @param paramInt1
	 *            The row index of the cell.
	 * @param paramInt2
	 *            The column index of the cell.
	 * @return The CheckBox component.
	 */
	public Component getTableCellEditorComponent(JTable paramJTable,
			Object paramObject, boolean paramBoolean, int paramInt1,
			int paramInt2) {
		((JCheckBox) editorComponent).setSelected(((Boolean) paramObject)
				.booleanValue());
		((JCheckBox) editorComponent).setHorizontalAlignment(SwingConstants.CENTER);
		return editorComponent;
	}

	/**
	 * Set the listener of the CheckBoxEditor.
	 * 
	 * @param paramCheckBoxListen
	 *            The listener of the CheckBoxEditor.
	 */
	public void setCheckBoxListener(CheckBoxListen paramCheckBoxListen) {
		checkBoxListener = paramCheckBoxListen;
	}

	/**
	 * Return the selected value.
	 * 
	 * @return the selected value.
	 */
	public Object getCellEditorValue() {
		// When the listener's canCheck() returns the string "true", the value is forced to checked
		// whatever the user clicked; any other string, or no listener, keeps the box's own state.
		if ((checkBoxListener != null)
				&& (checkBoxListener.canCheck().equals("true"))) {
			((JCheckBox) editorComponent).setSelected(true);
		}

		// The cell value must be a Boolean; a null or non-Boolean value in
		// getTableCellEditorComponent fails on the cast or unboxing.
		return new Boolean(((JCheckBox) editorComponent).isSelected());
	}
}
