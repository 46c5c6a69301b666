/*
 * Paints a left-tab marker as a two-pixel-thick L in the Graphics' current colour, with paint
 * calling drawCursor.
 */
package guitools.swing.component.ruler.ui;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class LeftTabRulerCursorUI extends RulerCursorUI {

	public LeftTabRulerCursorUI(JComponent c) {

	}

	public static ComponentUI createUI(JComponent c) {
		return new LeftTabRulerCursorUI(c);
	}

	public void installUI(JComponent c) {
	}

	public void uninstallUI(JComponent c) {
	}

	public void paint(Graphics g, JComponent c) {
		drawCursor(g, c);
	}

	private void drawCursor(Graphics g, JComponent c) {
		// ----------- Draw Tab ------------
		int width = 1;
		int indentY = 3;
		// The stem at x 1–2 rises from the base to y 3, and the foot at rows 9–10 runs right to x
		// 8.
		g.drawLine(width, indentY, width, 10);
		g.drawLine(width + 1, indentY, width + 1, 9);
		g.drawLine(width + 1, 10, width + 7, 10);
		g.drawLine(width + 2, 9, width + 7, 9);
	}

}
