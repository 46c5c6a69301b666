/*
 * Paints a guide-line pointer as a pentagon outline in the current colour with a gray fill, and
 * picks its direction from the parent's orientation. paint draws nothing while the component has
 * no parent. That parent must be a Ruler, or the cast throws ClassCastException.
 */
package guitools.swing.component.ruler.ui;

import guitools.swing.component.ruler.IRulerConstant;
import guitools.swing.component.ruler.Ruler;

import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class GuideLineCursorUI extends RulerCursorUI {

	public GuideLineCursorUI(JComponent c) {

	}

	public static ComponentUI createUI(JComponent c) {
		return new GuideLineCursorUI(c);
	}

	public void installUI(JComponent c) {
	}

	public void uninstallUI(JComponent c) {
	}

	public void paint(Graphics g, JComponent c) {

		if (c.getParent() != null) {
			if (((Ruler) c.getParent()).getOrientation() == IRulerConstant.HORIZONTAL) {
				drawHorizontalCursor(g, c);
			}
			else {
				drawVerticalCursor(g, c);
			}
		}

	}

	private void drawHorizontalCursor(Graphics g, JComponent c) {

		// Calculate vertices of polygon
		int width = 0;
		int indentY = 2;
		// Outline vertices (0,2),(8,2),(8,5),(4,9),(0,5) give a flat top and a point at (4,9), so
		// the pointer aims down.
		int[] xPoints = { width, width + 8, width + 8, width + 4, width };
		int[] yPoints = { indentY, indentY, indentY + 3, indentY + 7, indentY + 3 };

		int[] hxPoints = { width + 1, width + 8, width + 8, width + 4, width + 1 };
		int[] hyPoints = { indentY + 1, indentY + 1, indentY + 3, indentY + 7, indentY + 3 };
		
		// draw an empty pentagon
		g.drawPolygon(xPoints, yPoints, 5);
		g.setColor(SystemColor.GRAY);
		g.fillPolygon(hxPoints, hyPoints, 5);

	}

	private void drawVerticalCursor(Graphics g, JComponent c) {

		// Calculate vertices of polygon
		int width = 0;
		int indentY = 2;
		int[] xPoints = { width, width + 8, width + 8, width + 4, width };
		int[] yPoints = { indentY, indentY, indentY + 3, indentY + 7, indentY + 3 };

		int[] hxPoints = { width + 1, width + 8, width + 8, width + 4, width + 1 };
		int[] hyPoints = { indentY + 1, indentY + 1, indentY + 3, indentY + 7, indentY + 4 };

		// draw an empty pentagon
		g.drawPolygon(yPoints, xPoints, 5);
		g.setColor(SystemColor.GRAY);
		g.fillPolygon(hyPoints, hxPoints, 5);
	}

}
