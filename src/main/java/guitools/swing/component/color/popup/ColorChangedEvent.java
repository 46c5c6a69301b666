package guitools.swing.component.color.popup;

import java.awt.Color;
import java.util.EventObject;

/**
 * Tells the color chosen in a ChartColorChooser; null means no color.
 */
public class ColorChangedEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private Color color;

	/**
	 * ChartColorChooser passes itself as the source.
	 */
	public ColorChangedEvent(Object source, Color color) {
		super(source);
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
