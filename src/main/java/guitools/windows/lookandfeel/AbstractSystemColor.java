/*
 * Color definition for the look and feel, backed by a static map keyed
 * "<schemeIndex>.<ResourceName>". installSystemColor lets the subclass add theme entries, then
 * fills the "-1." entries from SystemColor, and getColor looks a name up under the current scheme
 * index. The index is cached in a one-entry map. After install, changes to three toolkit desktop
 * properties clear both maps and reinstall the look and feel; uninstall removes the listeners. The
 * file also defines a check-mark icon for menu items.
 */
package guitools.windows.lookandfeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.UIDefaults;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.UIResource;

public abstract class AbstractSystemColor implements PropertyChangeListener,
		IColorDefinition, WindowsPropertyConstants {

	/**
	 * Index used when no XP theme is active.
	 */
	protected static final int COLOR_OTHER = -1; // 其他类型的风格,实现自定义的jlf

	/**
	 * Key prefix for the fallback entries, "-1.".
	 */
	protected static final String OTHER = "" + AbstractSystemColor.COLOR_OTHER
			+ ".";

	/**
	 * Static, so every definition instance shares one map; subclasses add their scheme entries in
	 * installThemeColor.
	 */
	static Map colorMap = new HashMap();

	public static final Icon CheckIcon = new CheckBoxMenuItemIcon();

	protected static final Toolkit toolkit = Toolkit.getDefaultToolkit();

	// 保存已经取得的颜色方案的信息当颜色方案变化的时候,清空上次数据
	private Map colorSchemes = new HashMap(1);

	public void install() {
		// install skin
		toolkit.addPropertyChangeListener("win.xpstyle.colorName",
				this);
		toolkit.addPropertyChangeListener(
				"win.xpstyle.themeActive", this);
		toolkit
				.addPropertyChangeListener("win.frame.backgroundColor", this);

	}

	public void installSystemColor(UIDefaults table) {
		// Theme colors are put first, so any theme entry under the "-1." prefix is then replaced
		// by the SystemColor value below.
		this.installThemeColor();
		// OTHER,2 2个为一级,前面一个为NameSpace,后面为ResouceName,
		colorMap.put(OTHER + "ArmedColor", SystemColor.controlDkShadow);
		colorMap.put(OTHER + "MenuBarItemArmedBeginColor", SystemColor.control);
		colorMap.put(OTHER + "MenuBarItemArmedEndColor", SystemColor.control);
		colorMap.put(OTHER + "MenuBarItemSelectedBeginColor",
				SystemColor.controlLtHighlight);
		colorMap.put(OTHER + "MenuBarItemSelectedEndColor",
				SystemColor.controlLtHighlight);
		colorMap.put(OTHER + "ToolBarButtonArmedBeginColor",
				SystemColor.controlHighlight);
		colorMap.put(OTHER + "ToolBarButtonArmedEndColor",
				SystemColor.controlHighlight);
		colorMap.put(OTHER + "ToolBarButtonSelectedBeginColor",
				SystemColor.controlLtHighlight);
		colorMap.put(OTHER + "ToolBarButtonSelectedEndColor",
				SystemColor.controlLtHighlight);
		colorMap.put(OTHER + "MenuBorderColor", SystemColor.controlDkShadow);
		colorMap.put(OTHER + "HighlightColor", SystemColor.textHighlight);
		colorMap.put(OTHER + "ToolBarBottomBorderColor",
				SystemColor.controlDkShadow);
		colorMap.put(OTHER + "SeparatorBorderColor", SystemColor.controlShadow);
		colorMap
				.put(OTHER + "SeparatorBorderColor", SystemColor.controlShadow);
		colorMap.put(OTHER + "PressedHighlightColor",
				SystemColor.controlLtHighlight);
		colorMap.put(OTHER + "CheckBoxHighlightColor",
				SystemColor.controlLtHighlight);
		colorMap.put(OTHER + "ChosenMenuColor", SystemColor.menu);
		colorMap.put(OTHER + "ToolBarMiddleColor1", SystemColor.control);
		colorMap.put(OTHER + "ToolBarMiddleColor2", SystemColor.control);
		colorMap.put(OTHER + "ToolBarEndColor", SystemColor.control);
		colorMap.put(OTHER + "BeginDesktopColor", SystemColor.control);
		colorMap.put(OTHER + "EndDesktopColor", SystemColor.control);
		colorMap.put(OTHER + "EndTitleBarColor", SystemColor.controlShadow);
		colorMap.put(OTHER + "PanelGradientColor1", SystemColor.control);
		colorMap.put(OTHER + "PanelGradientColor2",
				SystemColor.controlLtHighlight);
		colorMap.put(OTHER + "PanelGradientColor3", SystemColor.control);
		colorMap.put(OTHER + "PanelGradientColor4",
				SystemColor.controlLtHighlight);
		colorMap.put(OTHER + "BeginTitleBarColor", SystemColor.control);
		colorMap.put(OTHER + "ToolBarBeginColor",
				SystemColor.controlLtHighlight);
		colorMap.put(OTHER + "HighlightBorderColor",
				SystemColor.controlDkShadow);
		colorMap.put(OTHER + "DesignArea", SystemColor.controlShadow);
		colorMap.put(OTHER + "MenuBackground", SystemColor.menu);
		colorMap.put(OTHER + "MenuLeftEdgeColor1", SystemColor.menu);
		colorMap.put(OTHER + "MenuLeftEdgeColor2", SystemColor.menu);
		colorMap.put(OTHER + "ActivateFrameBorderColor",
				SystemColor.controlDkShadow);
		colorMap.put(OTHER + "DeactivateFrameBorderColor",
				SystemColor.controlShadow);
		colorMap.put(OTHER + "DesktopEdgeBorderColor1",
				SystemColor.controlShadow);
		colorMap.put(OTHER + "DesktopEdgeBorderColor2", SystemColor.control);
		colorMap.put(OTHER + "ToolBarBorderColor", SystemColor.controlShadow);
	}

	protected abstract void installThemeColor();

	public void propertyChange(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		if ("win.xpstyle.colorName".equals(name) || "win.xpstyle.themeActive".equals(name)
				|| "win.frame.backgroundColor".equals(name)) {
			// Both caches are dropped so the scheme index is recomputed on the next lookup; until
			// entries are put again, getColor returns null.
			colorMap.clear();
			colorSchemes.clear();
			try {
				installLookAndFeel();
			} catch (Exception e) {
				// Failures while reinstalling are printed and not rethrown.
				e.printStackTrace();
			}
		}

	}

	protected abstract void installLookAndFeel()
			throws UnsupportedLookAndFeelException;

	/**
	 * 取得当前的颜色方案由子类实现
	 * 
	 * @return int 颜色的方案
	 */
	protected abstract int getColorScheme();

	/**
	 * 
	 * 描述：已缓存颜色方案时直接返回；否则仅在xp主题激活时由子类取得颜色方案
	 * 
	 * @return int 如果xp主题未激活则返回-1,否则由子类实现
	 */
	public int getColorSchemeIndex() {
		// A cached index is returned at once. Otherwise the subclass chooses the scheme only while
		// the XP theme is active, else -1, and the result is cached.
		int index = COLOR_OTHER;
		if (colorSchemes.size() == 1) {
			return ((Integer) colorSchemes.keySet().iterator().next())
					.intValue();
		}
		Boolean xp = (Boolean) toolkit
				.getDesktopProperty("win.xpstyle.themeActive");
		// A missing desktop property counts as an inactive theme.
		if (xp != null ? xp.booleanValue() : false) {
			index = getColorScheme();
		}
		colorSchemes.clear();
		colorSchemes.put(new Integer(index), "E");
		return index;
	}

	public Color getColor(String resourceName) {
		// Example: scheme 2 and "ArmedColor" look up "2.ArmedColor"; an absent key returns null.
		return (Color) colorMap.get(getColorSchemeIndex() + "." + resourceName);
	}

	public void uninstall() {

		// uninstall skin
		toolkit.removePropertyChangeListener("win.xpstyle.themeActive", this);
		toolkit.removePropertyChangeListener("win.xpstyle.colorName", this);
		toolkit.removePropertyChangeListener("win.frame.backgroundColor",
				this);
	}

	/**
	 * XPIcon definition.
	 */
	private static class CheckBoxMenuItemIcon implements Icon, UIResource,
			Serializable {
		private static final long serialVersionUID = -5927221395405790642L;

		/**
		 * Drawn only for selected buttons, in the current graphics color: seven 3-pixel vertical
		 * strokes from x+1 to x+7 form the tick, lowest at x+3.
		 */
		public void paintIcon(Component c, Graphics g, int x, int y) {
			if (((AbstractButton) c).getModel().isSelected()) {
				g.drawLine(x + 7, y + 1, x + 7, y + 3);
				g.drawLine(x + 6, y + 2, x + 6, y + 4);
				g.drawLine(x + 5, y + 3, x + 5, y + 5);
				g.drawLine(x + 4, y + 4, x + 4, y + 6);
				g.drawLine(x + 3, y + 5, x + 3, y + 7);
				g.drawLine(x + 2, y + 4, x + 2, y + 6);
				g.drawLine(x + 1, y + 3, x + 1, y + 5);
			}
		}

		/**
		 * The icon is 9 by 9 pixels.
		 */
		public int getIconWidth() {
			return 9;
		}

		public int getIconHeight() {
			return 9;
		}
	}
}
