/*
 * Paints the menu bar as two stacked vertical gradients from four fixed colors. When the current
 * scheme index is -1, the Windows menu bar paint is used unchanged. The preferred size is always
 * 640 by 21, whatever the menus hold.
 */
package guitools.windows.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsMenuBarUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

@SuppressWarnings("restriction")
public class CustomW7MenuBarUI extends WindowsMenuBarUI {

	public static final Color MenuBarBackgroundColor1 = new Color(254, 254, 255);
	public static final Color MenuBarBackgroundColor2 = new Color(229, 234, 245);
	public static final Color MenuBarBackgroundColor3 = new Color(212, 219, 237);
	public static final Color MenuBarBackgroundColor4 = new Color(225, 230, 246);
	
	public CustomW7MenuBarUI() {
		super();
	}
	
	public static ComponentUI createUI(JComponent component) {
		return new CustomW7MenuBarUI();
	}

	@Override
    protected void installDefaults() {
        super.installDefaults();
    }

	@Override
	public Dimension getPreferredSize(JComponent c) {
		return new Dimension(640, 21);
	}
	
	@Override
	public void paint(Graphics g, JComponent c) {
		if(ColorManager.manager().getDefinition().getColorSchemeIndex() == -1) {
			super.paint(g, c);
			return;
		}

		Graphics2D g2D = (Graphics2D)g;
		Rectangle rect = c.getBounds();
		// The fills span the screen width rather than the component width, so a bar laid out up to
		// the screen width is covered to its right edge.
		int screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;

		// For a height of 21, upStart is 7. The first band is filled from y 0 with height 7; the
		// second starts at y 8 and reaches its end color at y 14, then holds that color below
		// because the paint is acyclic.
		int upStart = rect.height / 3;
		GradientPaint gradientPaint = new GradientPaint(0, 0, MenuBarBackgroundColor1, 
				0, upStart, MenuBarBackgroundColor2);
		g2D.setPaint(gradientPaint);
		g2D.fillRect(0, 0, screenWidth, upStart);

		gradientPaint = new GradientPaint(0, upStart + 1, MenuBarBackgroundColor3, 
				0, rect.height - upStart, MenuBarBackgroundColor4);
		g2D.setPaint(gradientPaint);
		g2D.fillRect(0, upStart + 1, screenWidth, rect.height);
	}
}
