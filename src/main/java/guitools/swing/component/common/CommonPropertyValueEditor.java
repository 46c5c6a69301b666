package guitools.swing.component.common;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * A text cell editor for property values; with selectAllOnFocus the whole text is selected when
 * the field gets the focus, so typing replaces it. A cell holds a text or a property object, whose
 * text is read with its getValue() and written back with its setValue(String); the edit then
 * returns that same property.
 */
public class CommonPropertyValueEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	public CommonPropertyValueEditor(boolean selectAllOnFocus) {
		super(new JTextField());
		// One click starts editing, instead of the two clicks a text field editor needs by
		// default.
		setClickCountToStart(1);
		if (selectAllOnFocus) {
			final JTextField field = (JTextField) getComponent();
			field.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent e) {
					field.selectAll();
				}
			});
		}
	}

	private Object edited;

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The value is kept so getCellEditorValue can write back into the same property object.
		edited = value;
		Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
		// The base class filled in toString(); a property shows its getValue() instead.
		if (value != null && !(value instanceof String)) {
			((JTextField) c).setText(String.valueOf(call("getValue", new Class[0], new Object[0])));
		}
		return c;
	}

	public Object getCellEditorValue() {
		Object text = super.getCellEditorValue();
		if (edited == null || edited instanceof String) {
			return text;
		}
		// The table then receives the changed property itself, not the text.
		call("setValue", new Class[] { String.class }, new Object[] { text });
		return edited;
	}

	private Object call(String method, Class[] types, Object[] args) {
		try {
			// Only public methods are found. Any failure, even one thrown by the method itself,
			// becomes an IllegalStateException.
			return edited.getClass().getMethod(method, types).invoke(edited, args);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
