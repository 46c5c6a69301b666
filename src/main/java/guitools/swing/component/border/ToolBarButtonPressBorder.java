package guitools.swing.component.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * A thin sunken border, as of a pressed tool bar button; used around the cells of status bars.
 */
public class ToolBarButtonPressBorder extends AbstractBorder {

	private static final long serialVersionUID = 1L;

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color shadow = UIManager.getColor("controlShadow");
		Color highlight = UIManager.getColor("controlLtHighlight");
		// These are the colors of ToolBarBorder swapped, dark top and left with light bottom and
		// right, so the edge looks sunken.
		g.setColor(shadow != null ? shadow : Color.gray);
		g.drawLine(x, y, x + width - 1, y);
		g.drawLine(x, y, x, y + height - 1);
		g.setColor(highlight != null ? highlight : Color.white);
		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
	}

	public Insets getBorderInsets(Component c) {
		// The insets equal the line width, so the cell's content starts right inside the edge.
		return new Insets(1, 1, 1, 1);
	}

	public Insets getBorderInsets(Component c, Insets insets) {
		insets.top = insets.left = insets.bottom = insets.right = 1;
		return insets;
	}
}
