/*
 * Paints a decimal-tab marker in the Graphics' current colour; paint calls drawCursor, and the
 * install hooks do nothing.
 */
package guitools.swing.component.ruler.ui;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class DecimalTabRulerCursorUI extends RulerCursorUI {

	public DecimalTabRulerCursorUI(JComponent c) {

	}

	public static ComponentUI createUI(JComponent c) {
		return new DecimalTabRulerCursorUI(c);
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
		g.drawLine(width - 1, 10, 9, 10);
		g.drawLine(width - 1, 9, 9, 9);

		// A 2-by-2 dot at x 8–9, y 6–7, right of the stem at x 4–5 that rises above the two-row
		// base.
		g.drawLine(8, 6, 9, 6);
		g.drawLine(8, 7, 9, 7);

		g.drawLine(width + 3, 8, width + 3, indentY);
		g.drawLine(width + 4, 8, width + 4, indentY);
	}

}
