/*
 * Paints check-box menu items by letting the superclass paint the item and then drawing, over it,
 * the check icon of the current color definition. A selected item gets that check icon and an
 * unselected one gets the transparent TranIcon. Either icon is centred in a 26-pixel-wide icon
 * column.
 */
package guitools.windows.lookandfeel;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * CheckBoxMenuItem显示外观的类
 * 
 */
public abstract class AbstractCheckBoxMenuItemUI extends AbstractMenuItemUI {
	/**
	 * 
	 * 描述：取得MenuItemUI中用到的ui属性前缀的名称
	 * 
	 * @return String
	 */
	protected String getPropertyPrefix() {
		// The superclass builds its UI default keys from this prefix, for example
		// "CheckBoxMenuItem.checkIcon".
		return "CheckBoxMenuItem";
	}

	/**
	 * 
	 * 描述：画check标记
	 * 
	 * @param g
	 * @param menuItem
	 */
	public void paint(Graphics g, JComponent menuItem) {
		super.paint(g, menuItem);
		JMenuItem snippet = (JMenuItem) menuItem;
		ButtonModel model = snippet.getModel();
		// The current color is kept so it can be restored once the check is painted.
		Color col = g.getColor();
		Icon checkIcon = ColorManager.manager().getDefinition().getCheckIcon();
		if (checkIcon != null) {
			if (model.isArmed()
					|| (menuItem instanceof JMenu && model.isSelected())) {
				g.setColor(selectionForeground); // Uses protected field.
			} else {
				g.setColor(col);
			}

			if (shouldPaintCheck()) {
				// 在26像素宽的图标区域内居中
				int check_x = (26 - checkIcon.getIconWidth()) / 2;
				if (snippet.isSelected())
					checkIcon.paintIcon(menuItem, g, check_x, (menuItem
							.getHeight() - checkIcon.getIconHeight()) / 2);
				else
					TranIcon.paintIcon(menuItem, g, check_x, (menuItem
							.getHeight() - TranIcon.getIconHeight()) / 2);
			}

			g.setColor(col);
		}
	}

	private boolean shouldPaintCheck() {
		boolean shouldPaintCheck = true;
		// Reads the inherited menuItem field rather than a parameter; top-level menus on a menu
		// bar get no check.
		if (menuItem instanceof JMenu && ((JMenu) menuItem).isTopLevelMenu()) {
			shouldPaintCheck = false;
		}
		return shouldPaintCheck;
	}
}
