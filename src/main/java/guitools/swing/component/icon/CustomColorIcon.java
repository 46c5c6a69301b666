package guitools.swing.component.icon;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.SystemColor;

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

	public int getIconWidth() {
		return 16;
	}

	public int getIconHeight() {
		return 16;
	}

	/**
	 * Draws the bar of the chosen color below the glyph, framed; it is drawn only when enabled and
	 * a color is set.
	 */
	protected void paintColorBar(Graphics g, int x, int y) {
		g.setColor(isEnabled && color != null ? color : SystemColor.control);
		g.fillRect(x + 1, y + 12, 14, 4);
		g.setColor(isEnabled ? Color.black : SystemColor.controlShadow);
		g.drawRect(x + 1, y + 12, 13, 3);
	}
}
