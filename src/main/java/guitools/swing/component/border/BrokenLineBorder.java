/*
 * Draws a dashed rectangle one pixel wide in a single color. Each dash spans 4 pixels of drawLine
 * length and a new dash starts every 8 pixels along each side.
 */
package guitools.swing.component.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.AbstractBorder;

public class BrokenLineBorder extends AbstractBorder{

	private static final long serialVersionUID = -553215186321531176L;
	protected Color lineColor;

	public BrokenLineBorder() {
		this(Color.black);
	}

	public BrokenLineBorder(Color borderColor) {
		lineColor = borderColor;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// The copy takes the translation and color, so the caller's Graphics is left unchanged;
		// dispose in finally releases it even if drawing fails.
		Graphics g2 = g.create();
		if (g2 != null) {
			try {
				g2.translate(x, y);
				paintRectangle(c, g2, width, height);
			} finally {
				g2.dispose();
			}
		}
	}

	protected void paintRectangle(Component c, Graphics g, int width, int height) {
		int offset = 0;
		g.setColor(lineColor);

		// For a width of 20, dashes on the top and bottom edges start at 0, 8 and 16.
		for (offset = 0; offset < width - 1; offset = offset + 8) {
			g.drawLine(offset, 0, offset + 4, 0);
			g.drawLine(offset, height - 1, offset + 4, height - 1);
		}

		for (offset = 0; offset < height - 1; offset = offset + 8) {
			g.drawLine(0, offset, 0, offset + 4);
			g.drawLine(width - 1, offset, width - 1, offset + 4);
		}

	}
	
	
}
