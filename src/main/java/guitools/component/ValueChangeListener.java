package guitools.component;

import java.awt.Component;

/**
 * Receives each change of a value together with the component it came from.
 */
public interface ValueChangeListener {
    /**
     * This method is used to receive the changed value.
     * 
     * @param source
     * @param newValue
     */
    public void valueChanged(Component source, String newValue);
}
