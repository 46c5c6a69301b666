/*
 * Paints ordinary menu items with the W7 armed and unarmed backgrounds. createUI calls initialIcon
 * on each component before creating its UI.
 */
package guitools.windows.lookandfeel;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;

public class CustomW7MenuItemUI extends AbstractMenuItemUI {

	public CustomW7MenuItemUI() {
		super();
	}

	public static ComponentUI createUI(JComponent component) {
		initialIcon(component);
		return new CustomW7MenuItemUI();
	}

	@Override
	protected void paintArmedBackground(Graphics g, JMenuItem item) {
		PainterW7Tools.paintArmedMenuItemBackground(g, item);
	}

	@Override
	protected void paintUnarmedBackground(Graphics g, JMenuItem item) {
		PainterW7Tools.paintMenuItemBackground(g, item);
	}

}
