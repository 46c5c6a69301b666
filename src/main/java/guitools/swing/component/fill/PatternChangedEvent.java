package guitools.swing.component.fill;

import chart.graphics.ChartFillPattern;

import java.util.EventObject;

/**
 * Tells the fill pattern chosen in a ChartFillChooser or CustomFillPopup; null means no fill.
 */
public class PatternChangedEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private ChartFillPattern pattern;

	/**
	 * source is the chooser or popup that sends the event; pattern may be null.
	 */
	public PatternChangedEvent(Object source, ChartFillPattern pattern) {
		super(source);
		this.pattern = pattern;
	}

	public ChartFillPattern getPattern() {
		return pattern;
	}
}
