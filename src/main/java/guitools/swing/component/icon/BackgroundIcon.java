package guitools.swing.component.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

/**
 * The icon of the background color button: a filled page, with a bar of the chosen color below.
 */
public class BackgroundIcon extends CustomColorIcon {

	public BackgroundIcon(boolean enabled) {
		super(enabled);
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Color old = g.getColor();
		g.setColor(isEnabled ? Color.black : SystemColor.controlShadow);
		g.drawRect(x + 3, y + 1, 9, 9);
		g.drawLine(x + 5, y + 8, x + 10, y + 3);
		// The color bar is drawn only when enabled and a color is set.
		g.setColor(isEnabled && color != null ? color : SystemColor.control);
		g.fillRect(x + 1, y + 12, 14, 4);
		g.setColor(isEnabled ? Color.black : SystemColor.controlShadow);
		g.drawRect(x + 1, y + 12, 13, 3);
		g.setColor(old);
	}

	public int getIconWidth() {
		return 16;
	}

	public int getIconHeight() {
		return 16;
	}
}
