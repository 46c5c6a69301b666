/*
 * Paints menus with the W7 menu item backgrounds through CustomBasicMenuUI's armed and unarmed
 * hooks: the armed painter in one case, the plain one in the other.
 */
package guitools.windows.lookandfeel;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.plaf.ComponentUI;

public class CustomW7MenuUI extends CustomBasicMenuUI {

	public CustomW7MenuUI() {
		super();
	}
	
	public static ComponentUI createUI(JComponent component) {
		return new CustomW7MenuUI();
	}

	@Override
	protected void paintArmedBackground(Graphics g, JMenu menu) {
		PainterW7Tools.paintArmedMenuItemBackground(g, menu);
	}

	@Override
	protected void paintUnarmedBackground(Graphics g, JMenu menu) {
		PainterW7Tools.paintMenuItemBackground(g, menu);
	}
}
