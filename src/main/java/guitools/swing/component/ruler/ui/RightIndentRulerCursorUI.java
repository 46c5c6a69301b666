/*
 * Paints a right-indent marker as an upward-pointing pentagon, outlined in the Graphics' current
 * colour and filled with the system control colour.
 */
package guitools.swing.component.ruler.ui;

import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class RightIndentRulerCursorUI extends RulerCursorUI {

	public RightIndentRulerCursorUI(JComponent c) {

	}

	public static ComponentUI createUI(JComponent c) {
		return new RightIndentRulerCursorUI(c);
	}

	public void installUI(JComponent c) {
	}

	public void uninstallUI(JComponent c) {
	}

	public void paint(Graphics g, JComponent c) {
		drawCursor(g, c);
	}

	private void drawCursor(Graphics g, JComponent c) {
		// ----------- Draw Right Indent ------------
		int width = 0;
		int indentY = 3;
		// The outline is (4,2),(8,6),(8,10),(0,10),(0,6). The fill moves the apex down to y 3 and
		// pulls the lower-right corner and left shoulder in one pixel, so the outline shows around
		// it.
		int[] xPoints = { width + 4, width + 8, width + 8, width, width };
		int[] yPoints = { indentY - 1, indentY + 3, indentY + 7, indentY + 7, indentY + 3 };
		int[] hxPoints = { width + 4, width + 8, width + 7, width, width + 1 };
		int[] hyPoints = { indentY, indentY + 3, indentY + 7, indentY + 7, indentY + 3 };
		g.drawPolygon(xPoints, yPoints, 5);
		g.setColor(SystemColor.control);
		g.fillPolygon(hxPoints, hyPoints, 5);
	}

}
