/*
 * Provides a password field that can act as a table cell editor component. When the field gains
 * focus it selects any existing password. When it loses focus it stops editing on the attached
 * DefaultCellEditor, if one was set through setCellEditor.
 */
package guitools.swing.component.properties;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JPasswordField;
import javax.swing.text.JTextComponent;

public class CustomPassWordField extends JPasswordField implements CellEditorValue, FocusListener{
	private static final long serialVersionUID = 6923584581573011255L;

	DefaultCellEditor cellEditor;

	public CustomPassWordField() {
		this(null, true);
	}

	/**
	 * A null text leaves the field empty. Editability is applied before the focus listener is
	 * registered.
	 */
	public CustomPassWordField(String text, boolean editable) {
		
		if (text != null) {
			setText(text);
		}
		setEditable(editable);
		addFocusListener(this);
	}

	public void setCellEditor(DefaultCellEditor editor) {
		cellEditor = editor;
	}

	public JTextComponent getComponent() {
		return this;
	}
	
	public void focusGained(FocusEvent e) {
		if (getPassword() != null && getPassword().length != 0)
			selectAll();
	}

	/**
	 * Leaving the field commits the edit through the cell editor. With no editor set, nothing
	 * happens.
	 */
	public void focusLost(FocusEvent e) {
		if (cellEditor != null)
			cellEditor.stopCellEditing();
	}
}
