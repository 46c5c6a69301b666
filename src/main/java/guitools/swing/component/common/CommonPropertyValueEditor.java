package guitools.swing.component.common;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * A text cell editor for property values; with selectAllOnFocus the whole text is selected when
 * the field gets the focus, so typing replaces it.
 */
public class CommonPropertyValueEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	public CommonPropertyValueEditor(boolean selectAllOnFocus) {
		super(new JTextField());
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
}
