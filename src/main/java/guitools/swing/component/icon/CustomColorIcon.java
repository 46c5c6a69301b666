package guitools.swing.component.icon;

import java.awt.Color;

import javax.swing.Icon;

/**
 * The icon of a color tool bar button: subclasses draw a glyph with a bar of the chosen color;
 * the disabled icon draws it gray.
 */
public abstract class CustomColorIcon implements Icon {

	protected boolean isEnabled;

	protected Color color;

	public CustomColorIcon(boolean enabled) {
		this.isEnabled = enabled;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}
}
