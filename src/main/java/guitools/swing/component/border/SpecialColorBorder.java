package guitools.swing.component.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A one pixel line border with its own color on each side; a side whose color is null has no
 * line.
 */
public class SpecialColorBorder extends AbstractBorder {

	private static final long serialVersionUID = 1L;

	private Color top, left, bottom, right;

	public SpecialColorBorder(Color top, Color left, Color bottom, Color right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	/**
	 * Each line lies on the outermost pixel of its side, inside the insets given below.
	 */
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color old = g.getColor();
		if (top != null) {
			g.setColor(top);
			g.drawLine(x, y, x + width - 1, y);
		}
		if (left != null) {
			g.setColor(left);
			g.drawLine(x, y, x, y + height - 1);
		}
		if (bottom != null) {
			g.setColor(bottom);
			g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		}
		if (right != null) {
			g.setColor(right);
			g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
		}
		// The Graphics is shared with later painting, so its color is put back.
		g.setColor(old);
	}

	public Insets getBorderInsets(Component c) {
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	}

	public Insets getBorderInsets(Component c, Insets insets) {
		// One pixel for each drawn side and zero where the color is null, so content never covers
		// a line.
		insets.top = top != null ? 1 : 0;
		insets.left = left != null ? 1 : 0;
		insets.bottom = bottom != null ? 1 : 0;
		insets.right = right != null ? 1 : 0;
		return insets;
	}
}
