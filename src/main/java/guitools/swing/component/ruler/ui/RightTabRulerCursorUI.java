/*
 * Paints a right-tab marker as a two-pixel-thick mirrored L in the Graphics' current colour, with
 * paint calling drawCursor.
 */
package guitools.swing.component.ruler.ui;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class RightTabRulerCursorUI extends RulerCursorUI {

	public RightTabRulerCursorUI(JComponent c) {

	}

	public static ComponentUI createUI(JComponent c) {
		return new RightTabRulerCursorUI(c);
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
		
		// The base at rows 9–10 starts at x 1, and the stem at x 7–8 rises from its right end to y
		// 3.
		g.drawLine(width, 10, width + 7, 10);
		g.drawLine(width, 9, width + 6, 9);

		g.drawLine(width + 7, 9, width + 7, indentY);
		g.drawLine(width + 6, 8, width + 6, indentY);
	}

}
