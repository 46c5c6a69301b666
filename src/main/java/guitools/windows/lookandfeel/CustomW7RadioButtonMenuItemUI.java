/*
 * Defines W7 armed and unarmed backgrounds for radio-button menu items. createUI calls initialIcon
 * on the component and returns a CustomW7CheckBoxMenuItemUI, which uses the same W7 painters.
 */
package guitools.windows.lookandfeel;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;

public class CustomW7RadioButtonMenuItemUI extends AbstractCheckBoxMenuItemUI {

	public CustomW7RadioButtonMenuItemUI() {
		super();
	}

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
