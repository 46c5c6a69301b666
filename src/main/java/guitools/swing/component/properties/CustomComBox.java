/*
 * A JComboBox whose package-private constructors only pass the items on. focusGained selects the
 * whole editor text, which takes effect wherever an instance is added as a focus listener.
 */
package guitools.swing.component.properties;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JComboBox;

public class CustomComBox extends JComboBox implements FocusListener {

    private static final long serialVersionUID = -1396010685353401921L;

    CustomComBox() {
        super();
    }
    
    CustomComBox(Vector list) {
        super(list);
    }
    
    CustomComBox(Object[] list) {
        super(list);
    }

    @Override
    public void focusGained(FocusEvent e) {
        getEditor().selectAll();
    }

    @Override
    public void focusLost(FocusEvent e) {
    }
    
}
