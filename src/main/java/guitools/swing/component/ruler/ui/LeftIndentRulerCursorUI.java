/*
 * Paints a left-indent marker: an upward-pointing pentagon stacked on a small box, with both
 * filled in the system control colour.
 */
package guitools.swing.component.ruler.ui;

import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class LeftIndentRulerCursorUI extends RulerCursorUI {

	public LeftIndentRulerCursorUI(JComponent c) {

	}

	public static ComponentUI createUI(JComponent c) {
		return new LeftIndentRulerCursorUI(c);
	}

	public void installUI(JComponent c) {
	}

	public void uninstallUI(JComponent c) {
	}

	public void paint(Graphics g, JComponent c) {
		drawCursor(g, c);
	}

	private void drawCursor(Graphics g, JComponent c) {
		// ----------- Draw left Indent ------------
		int width = 0;
		int indentY = 1;
		int[] xPoints = { width + 4, width + 8, width + 8, width, width };
		int[] yPoints = { indentY - 1, indentY + 3, indentY + 5, indentY + 5, indentY + 3 };

		int[] hxPoints = { width + 4, width + 8, width + 7, width, width + 1 };
		int[] hyPoints = { indentY, indentY + 3, indentY + 5, indentY + 5, indentY + 3 };
		// The outline (4,0),(8,4),(8,6),(0,6),(0,4) uses the caller's colour. The fill is pulled
		// in one pixel at the apex and on each side, so the outline stays visible.
		g.drawPolygon(xPoints, yPoints, 5);
		g.setColor(SystemColor.control);
		g.fillPolygon(hxPoints, hyPoints, 5);
		g.setColor(SystemColor.black);
		// The box outline covers x 0–8, y 6–10 and shares row 6 with the pentagon's base; the fill
		// below covers only its interior, x 1–7, y 7–9.
		g.drawRect(width, indentY + 5, 8, 4);
		g.setColor(SystemColor.control);
		g.fillRect(width + 1, indentY + 6, 7, 3);
	}

}
