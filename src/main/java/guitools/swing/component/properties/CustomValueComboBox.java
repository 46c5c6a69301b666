/*
 * Provides a combo box that displays a value in a read-only text field. The combo is made editable
 * so that the custom editor field is shown, while the field itself rejects typing and keeps a
 * white background.
 */
package guitools.swing.component.properties;

import guitools.swing.toolkit.editor.CustomComboBoxEditor;

import java.awt.Container;
import java.awt.SystemColor;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

public class CustomValueComboBox extends JComboBox{
	private static final long serialVersionUID = 5698845987742434417L;
	
	private CustomComboBoxEditor comboEditor = new CustomComboBoxEditor(true);
	
	public CustomValueComboBox() {
		this(null, null);
	}

	public CustomValueComboBox(Object value){
		this(null, value);
	}
	
	public CustomValueComboBox(Container selectValueObj, Object value){
		this.setEditable(true);
		this.setEditor(comboEditor);
		comboEditor.getField().setEditable(false);
		comboEditor.getField().setBackground(SystemColor.white);
	}
	
	/**
	 * Selects the item and also writes the text straight into the field, so the text is shown even
	 * when it is not in the list.
	 */
	public void setText(String text) {
		this.setSelectedItem(text);
		((CustomTextField)comboEditor.getField()).setText(text);
	}
	
	
	/**
	 * The cast assumes the editor field is a CustomTextField.
	 */
	public String getText(){
		return ((CustomTextField)comboEditor.getField()).getText();
	}
	
	public JTextComponent getComponent() {
		return comboEditor.getField();
	}
	
	
	
}
