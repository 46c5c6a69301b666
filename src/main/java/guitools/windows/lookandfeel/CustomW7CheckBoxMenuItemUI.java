/*
 * Gives check-box menu items the W7 backgrounds: the armed painter for armed items and the plain
 * painter otherwise.
 */
package guitools.windows.lookandfeel;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;

public class CustomW7CheckBoxMenuItemUI extends AbstractCheckBoxMenuItemUI {

	public CustomW7CheckBoxMenuItemUI() {
		super();
	}
	
	/**
	 * initialIcon runs on each component before its UI instance is built.
	 */
	public static ComponentUI createUI(JComponent component) {
		initialIcon(component);
		return new CustomW7CheckBoxMenuItemUI();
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
