package guitools.swing.component.customcombobox;

import guitools.swing.component.common.WideComboBox;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;

/**
 * Editable combobox whose text field editor is read-only and disabled
 *
 */
public class FontComboBox extends WideComboBox{

	private static final long serialVersionUID = 2530639805147812214L;

	/**
	 * The flag is not read; toolbar and plain boxes are built the same way.
	 */
	public FontComboBox(boolean isToolbarItem) {
		
		ComboBoxEditor editor = this.getEditor();
		
		// For Textfield only the selected item should be painted
		// So it is disabled and set not editable
		if(editor.getEditorComponent() instanceof JTextField){
			((JTextField)editor.getEditorComponent()).setEditable(false);
			((JTextField)editor.getEditorComponent()).setEnabled(false);
		}
		// Editing is turned on so the disabled text field paints the selected item, while typing
		// stays blocked.
		this.setEditable(true);
	}
	
	public FontComboBox() {
		
		this(false);
		
	}
	
	@Override
	public void setEnabled(boolean val){
		super.setEnabled(val);
		// Editable follows enabled, so a disabled box does not show its editor.
		this.setEditable(val);
	}
}
