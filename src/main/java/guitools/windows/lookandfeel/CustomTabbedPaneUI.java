/*
 * When lossBorder is true, paints the tab strip as two stacked gradients built from the four
 * ToolBar colors and fills the content area with a flat color. AbstractTabbedPaneUI then paints
 * the tabs on top. BOTTOM placement puts the strip at the bottom; every other placement takes the
 * top branch.
 */
package guitools.windows.lookandfeel;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;

public class CustomTabbedPaneUI extends AbstractTabbedPaneUI {

	public CustomTabbedPaneUI() {
		super();
	}
	
	public static ComponentUI createUI(JComponent component) {
		return new CustomTabbedPaneUI();
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		if(lossBorder(c)) {
			JTabbedPane tabbedPane = (JTabbedPane)c;
			int panelWidth = tabbedPane.getWidth();
			int panelHeight = tabbedPane.getHeight();
			
			// The first tab rectangle's height stands in as the strip height, so rects must have
			// at least one entry here.
			int tabAreaHeight = rects[0].height;

			IColorDefinition definition = ColorManager.manager().getDefinition();
			Color beginColor = definition.getColor("ToolBarBeginColor");
			Color middle1Color = definition.getColor("ToolBarMiddleColor1");
			Color middle2Color = definition.getColor("ToolBarMiddleColor2");
			Color endColor = definition.getColor("ToolBarEndColor");

			Graphics2D g2D = (Graphics2D)g;
			
			// With a height of 200 and a strip of 30, the first band starts at y 170 and reaches
			// middle1 at y 180, since 30 * 2 / 3 = 20. The second band runs from middle2 at 180 to
			// the begin color at 200.
			if(tabbedPane.getTabPlacement() == SwingConstants.BOTTOM) {
				GradientPaint gradientPaint = new GradientPaint(0, panelHeight - tabAreaHeight,
						endColor, 0, panelHeight - tabAreaHeight * 2 / 3, middle1Color);
				g2D.setPaint(gradientPaint);
				g2D.fillRect(0, panelHeight - tabAreaHeight, panelWidth + 20, panelHeight - tabAreaHeight * 2 / 3);
				
				gradientPaint = new GradientPaint(0, panelHeight - tabAreaHeight * 2 / 3,
						middle2Color, 0, panelHeight, beginColor);
				g2D.setPaint(gradientPaint);
				g2D.fillRect(0, panelHeight - tabAreaHeight * 2 / 3, panelWidth + 20, panelHeight);

				g2D.setColor(definition.getColor("EndTitleBarColor"));
				g2D.fillRect(0, 0, tabbedPane.getWidth() + 20, tabbedPane.getHeight() - tabAreaHeight);
			}
			else {
				// With a strip of 30, the first band runs from y 0 to middle1 at y 20, and the
				// second from middle2 at 20 to the end color at 30. Integer division rounds down,
				// so a 31-pixel strip splits at 21.
				GradientPaint gradientPaint = new GradientPaint(0, 0,
						beginColor, 0, tabAreaHeight - tabAreaHeight * 1 / 3, middle1Color);
				g2D.setPaint(gradientPaint);
				g2D.fillRect(0, 0, panelWidth + 20, tabAreaHeight - tabAreaHeight * 1 / 3);
				
				gradientPaint = new GradientPaint(0, tabAreaHeight - tabAreaHeight * 1 / 3,
						middle2Color, 0, tabAreaHeight, endColor);
				g2D.setPaint(gradientPaint);
				g2D.fillRect(0, tabAreaHeight - tabAreaHeight * 1 / 3, panelWidth + 20, tabAreaHeight);

				g2D.setColor(endColor);
				g2D.fillRect(0, tabAreaHeight, panelWidth, panelHeight);
			}
		}
		
		super.paint(g, c);
	}		
}
