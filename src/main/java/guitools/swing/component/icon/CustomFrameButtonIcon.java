package guitools.swing.component.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The glyph of a frame title button: "window.minbutton", "window.maxbutton",
 * "window.restorebutton" or "window.closebutton"; drawn in the foreground color of the button.
 */
public class CustomFrameButtonIcon implements Icon {

	private static final int SIZE = 10;

	private String key;

	public CustomFrameButtonIcon(String key) {
		this.key = key;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Color old = g.getColor();
		g.setColor(c != null && c.isEnabled() ? c.getForeground() : Color.gray);
		if ("window.minbutton".equals(key)) {
			g.fillRect(x + 1, y + SIZE - 3, SIZE - 2, 2);
		}
		else if ("window.maxbutton".equals(key)) {
			g.drawRect(x, y, SIZE - 1, SIZE - 1);
			g.drawLine(x, y + 1, x + SIZE - 1, y + 1);
		}
		else if ("window.restorebutton".equals(key)) {
			g.drawRect(x + 3, y, SIZE - 4, SIZE - 4);
			g.drawRect(x, y + 3, SIZE - 4, SIZE - 4);
		}
		else if ("window.closebutton".equals(key)) {
			g.drawLine(x + 1, y + 1, x + SIZE - 2, y + SIZE - 2);
			g.drawLine(x + 2, y + 1, x + SIZE - 2, y + SIZE - 3);
			g.drawLine(x + SIZE - 2, y + 1, x + 1, y + SIZE - 2);
			g.drawLine(x + SIZE - 3, y + 1, x + 1, y + SIZE - 3);
		}
		g.setColor(old);
	}

	public int getIconWidth() {
		return SIZE;
	}

	public int getIconHeight() {
		return SIZE;
	}
}
