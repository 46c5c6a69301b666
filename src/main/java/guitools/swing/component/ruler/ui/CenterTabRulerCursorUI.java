/*
 * Paints a centre-tab marker in the Graphics' current colour; createUI makes a new delegate on
 * each call, and paint hands off to drawCursor.
 */
package guitools.swing.component.ruler.ui;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class CenterTabRulerCursorUI extends RulerCursorUI {

	public CenterTabRulerCursorUI(JComponent c) {

	}

	public static ComponentUI createUI(JComponent c) {
		return new CenterTabRulerCursorUI(c);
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

		// With width 1 the two-pixel stem stands at x 4 and 5, rising from y 8 to y 3, above the
		// base that spans x 0 to 9 at rows 9 and 10.
		g.drawLine(width + 3, 8, width + 3, indentY);
		g.drawLine(width + 4, 8, width + 4, indentY);
	}

}
