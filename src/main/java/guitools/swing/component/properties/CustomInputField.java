/*
 * Edits a property either as typed text or as a formula chosen in the inherited fxChooser; in
 * getValue, getCurrentState() 0 means text and any other state means formula. init creates the
 * field, installs it through setComponents, listens to focus on the field and on the chooser's
 * editor, and makes the chooser editable. On losing focus in formula mode, text that names no
 * known formula is replaced by the earlier formula if one exists; otherwise the editor is cleared
 * and text mode restored.
 */
package guitools.swing.component.properties;

import com.mirevo.designer.util.JDesgResource;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class CustomInputField extends PropertyEditor implements
    FocusListener {
    
    private static final long serialVersionUID = 2744727311026043026L;
    
    private JTextField textField = null;
    
    private boolean isPassword = false;
    
    public CustomInputField() {
        init();
    }
    
    public JTextField getTextField(){
        return textField;
    }
    
    private void init() {
        // isPassword is false at construction, so a JPasswordField is created only when
        // setPassword(true) runs init again.
        if(isPassword) textField = new JPasswordField();
        else textField = new JTextField();
        
        setComponents(textField);
        
        textField.addFocusListener(this);
        fxChooser.getEditor().getEditorComponent().addFocusListener(this);
        fxChooser.setEditable(true);
        setButtonIcon(JDesgResource.getIcon("valuebyfun_n"), 1);
    }
    
    @Override
    public void setFormulaBoxValues(Vector values){
        super.setFormulaBoxValues(values);
        
        // A null or empty formula list disables the button; any formula enables it.
        if(values == null || values.size() == 0){
            getButton().setEnabled(false);
        }else{
            getButton().setEnabled(true);
        }
    }
    
    public boolean isPassword() {
        return isPassword;
    }

    public void setPassword(boolean isPassword) {
        this.isPassword = isPassword;
        init();
    }
    
    public String getValue(){
        return getCurrentState() == 0? textField.getText(): 
            fxChooser.getSelectedItem().toString();
    }
    
    public void setValue(boolean formula, String value){
        if(formula){
            switchTo(1);
            fxChooser.setSelectedItem(value);
        }else{
            switchTo(0);
            textField.setText(value);
        }
    }
    
    @Override
    public void focusGained(FocusEvent e) {
        if(textField.getText() != null) textField.selectAll();
    }

    @Override
    public void focusLost(FocusEvent e) {
        if(getCurrentState() != 1) return;

        Object value = fxChooser.getEditor().getItem();
        // Trimmed before the lookup, so surrounding spaces are not passed to the formula check.
        String temp = value.toString().trim();

        if(!comboBoxContainerFormula(fxChooser.getModel(), temp)) {
            // Restore the previous formula if there is one.
            if(fxChooserValue != null && fxChooserValue.toString().trim().length() > 0) {                
                fxChooser.getEditor().setItem(fxChooserValue);
            } else {
                switchTo(0);
                fxChooser.getEditor().setItem("");
            }
        }
    }
}
