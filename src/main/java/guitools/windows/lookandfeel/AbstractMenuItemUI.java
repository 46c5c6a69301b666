/*
 * Base painting for menu items. Every item is given an icon, a transparent placeholder if it has
 * none, so its size includes the icon column. The background is painted by the unarmed hook, with
 * the armed hook drawn on top. The last item in a popup gets its bottom row redrawn in the item's
 * background color, and text goes through WindowsGraphicsUtils when a color scheme is active.
 */
package guitools.windows.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsGraphicsUtils;
import com.sun.java.swing.plaf.windows.WindowsMenuItemUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import com.mirevo.designer.util.JDesgResource;

/**
 * meunItem显示外观的类。
 * 
 */
public abstract class AbstractMenuItemUI extends WindowsMenuItemUI {

	/**
	 * Shared transparent placeholder icon, also used for unchecked check-box items.
	 */
	public static final Icon TranIcon = JDesgResource.getIcon("transparenct");

	/**
	 * Same placeholder rule as getPreferredSize; components that aren't JMenuItems are ignored and
	 * existing icons are kept.
	 */
	public static void initialIcon(JComponent menuItemUI) {
		if ((menuItemUI instanceof JMenuItem)
				&& ((JMenuItem) menuItemUI).getIcon() == null)
			((JMenuItem) menuItemUI).setIcon(TranIcon);
	}

	/**
	 * 
	 * 描述：取得菜单item的首选大小，没有图标时先设置透明图标
	 * 
	 * @param c
	 * @return Dimenstion
	 */
	public Dimension getPreferredSize(JComponent c) {
		// The icon is set on the component before the superclass measures it, so the icon width
		// counts toward the size.
		if ((c instanceof JMenuItem) && ((JMenuItem) c).getIcon() == null)
			((JMenuItem) c).setIcon(TranIcon);
		return super.getPreferredSize(c);
	}

	/**
	 * 
	 * 描述：绘制背景
	 * 
	 * @param g
	 * @param menuItem
	 * @param bgColor
	 */
	protected void paintBackground(Graphics g, JMenuItem menuItem,
			Color bgColor) {

		ButtonModel model = menuItem.getModel();
		Color oldColor = g.getColor();
		int menuWidth = menuItem.getWidth();
		int menuHeight = menuItem.getHeight();
		// The unarmed background is always painted first, and the armed one overlays it.
		this.paintUnarmedBackground(g, menuItem);
		if (model.isArmed()) {
			paintArmedBackground(g, menuItem);
		}
		// Requires the parent to be a JPopupMenu; any other parent makes this cast throw
		// ClassCastException.
		JPopupMenu pm = (JPopupMenu) menuItem.getParent();
		// Only the last item in the popup has its bottom row redrawn in its own background color.
		if (pm.getComponentIndex(menuItem) == (pm.getComponentCount() - 1)) {
			g.setColor(menuItem.getBackground());
			g.drawLine(0, menuHeight - 1, menuWidth - 1, menuHeight - 1);
		}

		g.setColor(oldColor);
	}

	protected abstract void paintArmedBackground(Graphics g, JMenuItem menuItem);

	protected abstract void paintUnarmedBackground(Graphics g,
			JMenuItem menuItem);

	/**
	 * 
	 * <p>
	 * 方法名称：paintText(Graphics, JMenuItem, Rectangle, String)
	 * </p>
	 * <p>
	 * 功能描述：使用颜色方案时用WindowsGraphicsUtils绘制文本，否则交给父类绘制
	 * </p>
	 * 
	 * @param g
	 * @param menuItem
	 * @param textRect
	 * @param text
	 */
	protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect,
			String text) {
		// -1 is the index getColorSchemeIndex returns when the XP theme is inactive.
		boolean useColorScheme = ColorManager.manager().getDefinition()
				.getColorSchemeIndex() != -1;
		Color oldColor = g.getColor();
		if (useColorScheme) {
			// The accelerator is drawn in the current graphics color while a scheme is active.
			acceleratorSelectionForeground = g.getColor();
			// The final 0 draws the text with no shift offset.
			WindowsGraphicsUtils.paintText(g, menuItem, textRect, text, 0);
		} else
			super.paintText(g, menuItem, textRect, text);
		g.setColor(oldColor);
	}
}
