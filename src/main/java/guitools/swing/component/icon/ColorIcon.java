package guitools.swing.component.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A swatch of one color with a dark frame; with no color only the frame is drawn.
 */
public class ColorIcon implements Icon {

	private Color color;

	private int width;

	private int height;

	public ColorIcon() {
		this(null, 12, 12);
	}

	public ColorIcon(Color color, int width, int height) {
		this.color = color;
		this.width = width;
		this.height = height;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Color old = g.getColor();
		if (color != null) {
			g.setColor(color);
			g.fillRect(x, y, width, height);
		}
		g.setColor(Color.gray);
		g.drawRect(x, y, width - 1, height - 1);
		g.setColor(old);
	}

	public int getIconWidth() {
		return width;
	}

	public int getIconHeight() {
		return height;
	}
}
