package guitools.swing.component.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

/**
 * The icon of the foreground (text) color button: a letter A, with a bar of the chosen color below.
 */
public class ForegroundIcon extends CustomColorIcon {

	public ForegroundIcon(boolean enabled) {
		super(enabled);
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		Color old = g.getColor();
		g.setColor(isEnabled ? Color.black : SystemColor.controlShadow);
		g.drawLine(x + 4, y + 10, x + 7, y + 1);
		g.drawLine(x + 8, y + 1, x + 11, y + 10);
		g.drawLine(x + 5, y + 7, x + 10, y + 7);
		paintColorBar(g, x, y);
		g.setColor(old);
	}
}
