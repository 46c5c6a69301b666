package guitools.swing.toolkit.editor;

import java.awt.event.ActionListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;

/**
 * A combo box editor whose text is typed in a text field; the field's action listeners are the
 * editor's.
 */
public abstract class AbstractComboBoxEditor implements ComboBoxEditor {

	/**
	 * Returns the text field the text is typed in.
	 */
	public abstract JTextField getField();

	public void addActionListener(ActionListener l) {
		getField().addActionListener(l);
	}

	public void removeActionListener(ActionListener l) {
		getField().removeActionListener(l);
	}
}
