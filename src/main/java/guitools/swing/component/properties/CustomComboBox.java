/*
 * A JComboBox with one CustomComboBoxEditor per instance, whose text field backs getText,
 * getComponent and setText. Only the constructors that take a boolean call setCustomEditor, which
 * installs that editor with an empty border. setEditable keeps the box itself editable and passes
 * the flag to the field, so a read-only box still shows its value in the editor.
 */
package guitools.swing.component.properties;

import guitools.swing.toolkit.editor.CustomComboBoxEditor;

import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

public class CustomComboBox extends JComboBox implements CellEditorValue,
    ISupportComboBox {

    private static final long serialVersionUID = -739480657522724508L;

    /**
     * Field initializers run before the rest of any constructor body, so this editor exists by the
     * time setCustomEditor passes it to setEditor.
     */
    private CustomComboBoxEditor editor = new CustomComboBoxEditor(true);

    public CustomComboBox() {
        super();
    }

    public CustomComboBox(Vector<?> values) {
        super(values);
    }

    public CustomComboBox(Object[] values) {
        super(values);
    }

    public CustomComboBox(ComboBoxModel model, boolean isdit) {
        super(model);
        setCustomEditor(isdit);
    }

    public CustomComboBox(Object[] values, boolean isdit) {
        super(values);
        setCustomEditor(isdit);
    }

    public CustomComboBox(Vector<?> items, boolean isdit) {
        super(items);
        setCustomEditor(isdit);
    }

    public CustomComboBox(boolean isdit) {
        super();
        setCustomEditor(isdit);
    }

    public void setCustomEditor(boolean isdit) {
        // Runs before setEditor installs the editor; the override only touches the editor's field,
        // which already exists at this point.
        setEditable(isdit);
        setBorder(BorderFactory.createEmptyBorder());
        setEditor(editor);
    }

    /**
     * Keeps the combo box editable and only toggles whether the text field
     * accepts input.
     */
    @Override
    public void setEditable(boolean isedit) {
        super.setEditable(true);
        editor.getField().setEditable(isedit);
    }
    
    /**
     * Clears the list first, so a second call replaces the items instead of appending; an empty
     * array leaves the box empty.
     */
    public void setValues(Object[] values) {
        removeAllItems();
        int len = values.length;
        for(int i = 0; i < len; i++) addItem(values[i]);
    }

    public void setValues(Vector<?> values) {
        setValues(values.toArray());
    }

    public void setCellEditor(DefaultCellEditor editor) {
    }
    
    @Override
    public String getText() {
        // Reads the editor field as a CustomTextField, so the result is the text on screen, which
        // can be free text that is not in the list.
        return ((CustomTextField) editor.getField()).getText();
    }

    @Override
    public void setText(String text) {
        // Selecting null and then the text again forces a change when the first select did not
        // show the text, such as free text that is not in the list. A null text is selected once.
        setSelectedItem(text);
        if(text != null && !text.equals(String.valueOf(getSelectedItem()))) {
            setSelectedItem(null);
            setSelectedItem(text);
        }
    }

    @Override
    public JTextComponent getComponent() {
        return editor.getField();
    }

    @Override
    public void showPopupMenu(boolean isShow) {
        setPopupVisible(isShow);
    }
}
