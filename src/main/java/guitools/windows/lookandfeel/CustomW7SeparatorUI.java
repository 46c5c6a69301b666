/*
 * Paints a menu separator over the W7 menu item background as a single SeparatorBorderColor line
 * at y 0, kept 31 pixels clear of the leading edge.
 */
package guitools.windows.lookandfeel;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class CustomW7SeparatorUI extends AbstractSeparatorUI {

	public CustomW7SeparatorUI() {
		super();
	}
	
	public static ComponentUI createUI(JComponent component) {
		return new CustomW7SeparatorUI();
	}

	@Override
	protected void paintMenuSeparator(Graphics g, JComponent c) {
		PainterW7Tools.paintMenuItemBackground(g, c);
		
		g.setColor(ColorManager.manager().getDefinition().getColor("SeparatorBorderColor"));
		// For a width of 200, left-to-right draws from x 31 to 200, and right-to-left from x 0 to
		// 169.
		if(c.getComponentOrientation().isLeftToRight()) {
			g.drawLine(31, 0, c.getWidth(), 0);
		}
		else {
			g.drawLine(0, 0, c.getWidth() - 31, 0);
		}
	}

}
