package guitools.swing.component.fill;

import java.util.EventListener;

/**
 * Told each fill pattern chosen in a ChartFillChooser or CustomFillPopup.
 */
public interface PatternChangeListener extends EventListener {

	/**
	 * e.getPattern() is null when "no fill" was chosen.
	 */
	public void patternChanged(PatternChangedEvent e);
}
