/*
 * Callback given the changed component; TextFieldPanel passes itself to fireValueChanged.
 */
package guitools.swing.component.properties;

import javax.swing.JComponent;

public interface ValueChangedListener {
	void valueChanged(JComponent comp);
}
