/*
 * Lets callers attach item listeners and open or close a popup without knowing the component's
 * concrete class.
 */
package guitools.swing.component.properties;

import java.awt.event.ItemListener;

public interface ISupportComboBox {

	void addItemListener(ItemListener aListener);

	void removeItemListener(ItemListener aListener);

	void showPopupMenu(boolean visible);
}
