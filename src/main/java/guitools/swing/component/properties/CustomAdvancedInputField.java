/*
 * Edits a property either as plain text or as a formula picked from the inherited fxChooser combo
 * box; getValue reads the text field when getCurrentState() is 0 and the chooser's selection
 * otherwise. init builds the field, hands it to setComponents and listens for focus on both the
 * field and the chooser's editor. setFormulaBoxValues enables the button only when there are
 * formulas, and focusLost returns to text mode when the typed formula text is not in the chooser's
 * list.
 */
package guitools.swing.component.properties;

import com.mirevo.designer.util.JDesgResource;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class CustomAdvancedInputField extends PropertyAdvancedEditor implements
    FocusListener {
    
    private static final long serialVersionUID = 2744727311026043026L;
    
    private JTextField textField = null;
    
    private boolean isPassword = false;
    
    public CustomAdvancedInputField() {
        init();
    }
    
    public JTextField getTextField(){
        return textField;
    }
    
    private void init() {
        // isPassword is still false when the constructor runs, so a password field appears only
        // after setPassword(true) calls init again.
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
        
        // A null or empty list disables the button; one or more formulas enable it.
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
    
    public void setValue(boolean formula, Object value){
        if(formula){
            switchTo(1);
            fxChooser.setSelectedItem(value);
        }else{
            switchTo(0);
            textField.setText((String)value);
        }
    }
    
    @Override
    public void focusGained(FocusEvent e) {
        if(textField.getText() != null) textField.selectAll();
    }

    @Override
    public void focusLost(FocusEvent e) {
        if(getCurrentState() != 1) return;
        
        String value = fxChooser.getEditor().getItem().toString();
        
        // Text that matches no formula in the model, such as a misspelled name, clears the editor
        // and switches back to text mode.
        if(!comboBoxContainerFormula(fxChooser.getModel(), value)) {
            switchTo(0);
            fxChooser.getEditor().setItem("");
        }
    }
    
}
