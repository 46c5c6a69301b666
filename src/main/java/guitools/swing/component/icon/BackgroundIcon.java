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
		paintColorBar(g, x, y);
		g.setColor(old);
	}
}
