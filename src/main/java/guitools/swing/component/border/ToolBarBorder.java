package guitools.swing.component.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * The border of a fixed tool bar: a raised edge with a small margin around the buttons.
 */
public class ToolBarBorder extends AbstractBorder {

	private static final long serialVersionUID = 1L;

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// When a UI default is missing, white and gray are used instead.
		Color shadow = UIManager.getColor("controlShadow");
		Color highlight = UIManager.getColor("controlLtHighlight");
		// Light top and left with dark bottom and right give the raised look. The dark lines are
		// drawn last, so they take the corners.
		g.setColor(highlight != null ? highlight : Color.white);
		g.drawLine(x, y, x + width - 1, y);
		g.drawLine(x, y, x, y + height - 1);
		g.setColor(shadow != null ? shadow : Color.gray);
		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
	}

	public Insets getBorderInsets(Component c) {
		// Two pixel insets around a one pixel line leave a one pixel margin inside the edge.
		return new Insets(2, 2, 2, 2);
	}

	public Insets getBorderInsets(Component c, Insets insets) {
		insets.top = insets.left = insets.bottom = insets.right = 2;
		return insets;
	}
}
