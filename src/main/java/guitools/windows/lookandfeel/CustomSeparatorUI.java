/*
 * Paints a menu separator by laying down the menu item background first. It then draws a
 * SeparatorBorderColor line across the full width at y 0 and a white line just below it at y 1.
 */
package guitools.windows.lookandfeel;

import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class CustomSeparatorUI extends AbstractSeparatorUI {

	public CustomSeparatorUI() {
		super();
	}
	
	public static ComponentUI createUI(JComponent component) {
		return new CustomSeparatorUI();
	}

	@Override
	protected void paintMenuSeparator(Graphics g, JComponent c) {
		PainterTools.paintMenuItemBackground(g, c);
		
		g.setColor(ColorManager.manager().getDefinition().getColor("SeparatorBorderColor"));
		if(c.getComponentOrientation().isLeftToRight()) {
			g.drawLine(0, 0, c.getWidth(), 0);
		}
		else {
			g.drawLine(0, 0, c.getWidth(), 0);
		}

		g.setColor(SystemColor.WHITE);
		g.drawLine(0, 1, c.getWidth(), 1);
	}

}
