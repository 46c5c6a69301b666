package guitools.swing.component.color.popup;

import java.util.EventListener;

/**
 * Told each color chosen in a ChartColorChooser.
 */
public interface ColorChangeListener extends EventListener {

	/**
	 * Called once for each color chosen, including null.
	 */
	public void colorChanged(ColorChangedEvent e);
}
