package guitools.swing.toolkit.editor;

import guitools.swing.component.properties.CustomTextField;

import java.awt.Component;

import javax.swing.JTextField;

/**
 * The editor of the designer's combo boxes: a CustomTextField showing the item's text.
 */
public class CustomComboBoxEditor extends AbstractComboBoxEditor {

	protected CustomTextField editor;

	private Object item;

	public CustomComboBoxEditor(boolean editable) {
		editor = new CustomTextField(null, editable);
	}

	public Component getEditorComponent() {
		return editor;
	}

	public JTextField getField() {
		return editor;
	}

	public void setItem(Object anObject) {
		item = anObject;
		editor.setText(anObject != null ? anObject.toString() : "");
	}

	/**
	 * Returns the item set while its text is unchanged, else the text typed.
	 */
	public Object getItem() {
		String text = editor.getText();
		if (item != null && item.toString().equals(text))
			return item;
		return text;
	}

	public void selectAll() {
		editor.selectAll();
		editor.requestFocus();
	}
}
