/*
 * Supplies the XP-style color sets for three schemes: blue, green and silver. installThemeColor
 * writes every color name once per scheme under the prefixes "0.", "1." and "2.", and getColor
 * reads back the entry for the scheme index in effect. getColorScheme picks the scheme from the
 * Windows visual-style desktop properties and falls back to blue whenever they are missing or
 * unrecognised. installLookAndFeel switches Swing to JReportLookAndFeel. The check icon and the
 * menu icon-column paint used by menu painting also come from here.
 */
package guitools.windows.lookandfeel;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class WindowsThemeColor extends AbstractSystemColor {

	/**
	 * Scheme numbers, each of which also forms a key prefix below, so COLOR_BLUE gives "0." and
	 * COLOR_SILVER gives "2.".
	 */
	static protected final int COLOR_BLUE = 0;
	static protected final int COLOR_GREEN = 1;
	static protected final int COLOR_SILVER = 2;

	static protected final String SCHEME_BLUE = COLOR_BLUE + ".";
	static protected final String SCHEME_GREEN = COLOR_GREEN + ".";
	static protected final String SCHEME_SILVER = COLOR_SILVER + ".";

	/**
	 * Reads the visual-style file name from the desktop properties. Only the Luna style goes on to
	 * look at the color name. Every other path, including a missing property, returns COLOR_BLUE.
	 */
	protected int getColorScheme() {

		String dllName = (String) toolkit.getDesktopProperty(WindowsPropertyConstants.DLL_DESKTOP_PROPERTY);
		if (dllName == null) {
			return COLOR_BLUE;
		}
		// Lower-casing makes the suffix tests case-insensitive, so a path ending in
		// "Luna.msstyles" still sets luna.
		dllName = dllName.toLowerCase();
		boolean luna = dllName.endsWith("luna.msstyles");
		boolean royale = dllName.endsWith("royale.msstyles");
		boolean aero = dllName.endsWith("aero.msstyles");
		
		// Royale and Aero map to blue just like an unrecognised style; the separate branches only
		// make those cases explicit.
		if (royale) {
			return COLOR_BLUE;
		}

		if (luna) {
			// Trace: with luna, the color name "homestead" in any case gives COLOR_GREEN (1),
			// "Metallic" gives COLOR_SILVER (2), and any other or absent name gives COLOR_BLUE
			// (0).
			String colorName = (String) toolkit.getDesktopProperty(WindowsPropertyConstants.STYLE_DESKTOP_PROPERTY);

			if (colorName == null) {
				return COLOR_BLUE;
			}
			if (colorName.equalsIgnoreCase("HomeStead")) {
				return COLOR_GREEN;
			} else if (colorName.equalsIgnoreCase("Metallic")) {
				return COLOR_SILVER;
			}

			return COLOR_BLUE;
		} else if (aero) {
			
			return COLOR_BLUE;
		}

		return COLOR_BLUE;
	}

	/**
	 * Win7ThemeColor does not override this method. This version builds the key from the current
	 * scheme index and the name: index 1 and "ToolBarBeginColor" look up "1.ToolBarBeginColor". An
	 * index of -1 yields a "-1." key, which installThemeColor never writes.
	 */
	public Color getColor(String colorName) {

		return (Color) colorMap.get(getColorSchemeIndex() + "." + colorName);
	}

	/**
	 * Horizontal gradient across the first 28 pixels of the menu, from MenuLeftEdgeColor1 to
	 * MenuLeftEdgeColor2. Both are installed with equal values in each scheme, so the column shows
	 * as a single color.
	 */
	public GradientPaint getMenuItemIconAreaPaint() {

		return new GradientPaint(0, 0, getColor("MenuLeftEdgeColor1"), 28, 0, getColor("MenuLeftEdgeColor2"));
	}

	/**
	 * Every color name is written three times, once per scheme prefix, so switching between blue,
	 * green and silver never finds a name missing. When adding a name, add all three entries.
	 */
	protected void installThemeColor() {

		// Some names, such as ArmedColor, carry the same value in all three schemes and differ
		// only by key.
		colorMap.put(SCHEME_BLUE + "ArmedColor", new Color(0xff, 0xbd, 0x69));
		colorMap.put(SCHEME_GREEN + "ArmedColor", new Color(0xff, 0xbd, 0x69));
		colorMap.put(SCHEME_SILVER + "ArmedColor", new Color(0xff, 0xbd, 0x69));

		colorMap.put(SCHEME_BLUE + "MenuBarItemSelectedBeginColor", new Color(227, 237, 255));
		colorMap.put(SCHEME_GREEN + "MenuBarItemSelectedBeginColor", new Color(246, 240, 213));
		colorMap.put(SCHEME_SILVER + "MenuBarItemSelectedBeginColor", new Color(232, 233, 241));

		colorMap.put(SCHEME_BLUE + "MenuBarItemSelectedEndColor", new Color(129, 169, 226));
		colorMap.put(SCHEME_GREEN + "MenuBarItemSelectedEndColor", new Color(194, 206, 159));
		colorMap.put(SCHEME_SILVER + "MenuBarItemSelectedEndColor", new Color(186, 185, 205));

		colorMap.put(SCHEME_BLUE + "MenuBarItemArmedBeginColor", new Color(255, 244, 204));
		colorMap.put(SCHEME_GREEN + "MenuBarItemArmedBeginColor", new Color(255, 244, 204));
		colorMap.put(SCHEME_SILVER + "MenuBarItemArmedBeginColor", new Color(255, 244, 204));

		colorMap.put(SCHEME_BLUE + "MenuBarItemArmedEndColor", new Color(255, 214, 154));
		colorMap.put(SCHEME_GREEN + "MenuBarItemArmedEndColor", new Color(255, 214, 154));
		colorMap.put(SCHEME_SILVER + "MenuBarItemArmedEndColor", new Color(255, 214, 154));

		// Menu
		colorMap.put(SCHEME_BLUE + "MenuBorderColor", new Color(0x3b, 0x61, 0x9c));
		colorMap.put(SCHEME_GREEN + "MenuBorderColor", new Color(117, 141, 94));
		colorMap.put(SCHEME_SILVER + "MenuBorderColor", new Color(124, 124, 148));

		colorMap.put(SCHEME_BLUE + "HighlightBorderColor", new Color(59, 97, 156));
		colorMap.put(SCHEME_GREEN + "HighlightBorderColor", new Color(63, 93, 56));
		colorMap.put(SCHEME_SILVER + "HighlightBorderColor", new Color(75, 75, 111));

		colorMap.put(SCHEME_BLUE + "HighlightColor", new Color(0xff, 0xee, 0xc2));
		colorMap.put(SCHEME_GREEN + "HighlightColor", new Color(0xff, 0xee, 0xc2));
		colorMap.put(SCHEME_SILVER + "HighlightColor", new Color(0xff, 0xee, 0xc2));

		colorMap.put(SCHEME_BLUE + "SeparatorBorderColor", new Color(154, 198, 255));
		colorMap.put(SCHEME_GREEN + "SeparatorBorderColor", new Color(177, 198, 140));
		colorMap.put(SCHEME_SILVER + "SeparatorBorderColor", new Color(182, 182, 204));

		colorMap.put(SCHEME_BLUE + "SeparatorBorderColor", new Color(154, 198, 255));
		colorMap.put(SCHEME_GREEN + "SeparatorBorderColor", new Color(177, 198, 140));
		colorMap.put(SCHEME_SILVER + "SeparatorBorderColor", new Color(182, 182, 204));

		colorMap.put(SCHEME_BLUE + "PressedHighlightColor", new Color(152, 181, 226));
		colorMap.put(SCHEME_GREEN + "PressedHighlightColor", new Color(152, 181, 226));
		colorMap.put(SCHEME_SILVER + "PressedHighlightColor", new Color(152, 181, 226));

		colorMap.put(SCHEME_BLUE + "CheckBoxHighlightColor", new Color(225, 230, 232));
		colorMap.put(SCHEME_GREEN + "CheckBoxHighlightColor", new Color(225, 230, 232));
		colorMap.put(SCHEME_SILVER + "CheckBoxHighlightColor", new Color(225, 230, 232));

		// Tool bar background
		colorMap.put(SCHEME_BLUE + "ToolBarBeginColor", new Color(237, 249, 255));
		colorMap.put(SCHEME_GREEN + "ToolBarBeginColor", new Color(244, 247, 222));
		colorMap.put(SCHEME_SILVER + "ToolBarBeginColor", new Color(243, 244, 250));

		colorMap.put(SCHEME_BLUE + "ToolBarMiddleColor1", new Color(227, 239, 255));
		colorMap.put(SCHEME_GREEN + "ToolBarMiddleColor1", new Color(244, 247, 222));
		colorMap.put(SCHEME_SILVER + "ToolBarMiddleColor1", new Color(243, 244, 250));

		colorMap.put(SCHEME_BLUE + "ToolBarMiddleColor2", new Color(227, 239, 255));
		colorMap.put(SCHEME_GREEN + "ToolBarMiddleColor2", new Color(244, 247, 222));
		colorMap.put(SCHEME_SILVER + "ToolBarMiddleColor2", new Color(243, 244, 250));

		colorMap.put(SCHEME_BLUE + "ToolBarEndColor", new Color(161, 190, 234));
		colorMap.put(SCHEME_GREEN + "ToolBarEndColor", new Color(177, 198, 140));
		colorMap.put(SCHEME_SILVER + "ToolBarEndColor", new Color(182, 182, 204));

		colorMap.put(SCHEME_BLUE + "ToolBarBottomBorderColor", new Color(0x3b, 0x61, 0x9c));
		colorMap.put(SCHEME_GREEN + "ToolBarBottomBorderColor", new Color(96, 128, 88));
		colorMap.put(SCHEME_SILVER + "ToolBarBottomBorderColor", new Color(124, 124, 148));

		colorMap.put(SCHEME_BLUE + "ToolBarButtonSelectedBeginColor", new Color(255, 211, 142));
		colorMap.put(SCHEME_GREEN + "ToolBarButtonSelectedBeginColor", new Color(254, 145, 78));
		colorMap.put(SCHEME_SILVER + "ToolBarButtonSelectedBeginColor", new Color(254, 145, 78));

		colorMap.put(SCHEME_BLUE + "ToolBarButtonSelectedEndColor", new Color(255, 211, 142));
		colorMap.put(SCHEME_GREEN + "ToolBarButtonSelectedEndColor", new Color(255, 211, 142));
		colorMap.put(SCHEME_SILVER + "ToolBarButtonSelectedEndColor", new Color(255, 211, 142));

		colorMap.put(SCHEME_BLUE + "ToolBarButtonArmedBeginColor", new Color(255, 244, 204));
		colorMap.put(SCHEME_GREEN + "ToolBarButtonArmedBeginColor", new Color(255, 244, 204));
		colorMap.put(SCHEME_SILVER + "ToolBarButtonArmedBeginColor", new Color(255, 244, 204));

		colorMap.put(SCHEME_BLUE + "ToolBarButtonArmedEndColor", new Color(255, 208, 145));
		colorMap.put(SCHEME_GREEN + "ToolBarButtonArmedEndColor", new Color(255, 208, 145));
		colorMap.put(SCHEME_SILVER + "ToolBarButtonArmedEndColor", new Color(255, 208, 145));

		// Panel(tree, property ,..) header background
		colorMap.put(SCHEME_BLUE + "PanelGradientColor1", new Color(191, 219, 255));
		colorMap.put(SCHEME_GREEN + "PanelGradientColor1", new Color(217, 217, 167));
		colorMap.put(SCHEME_SILVER + "PanelGradientColor1", new Color(215, 215, 229));

		colorMap.put(SCHEME_BLUE + "PanelGradientColor2", new Color(205, 226, 255));
		colorMap.put(SCHEME_GREEN + "PanelGradientColor2", new Color(242, 240, 228));
		colorMap.put(SCHEME_SILVER + "PanelGradientColor2", new Color(243, 243, 247));

		colorMap.put(SCHEME_BLUE + "PanelGradientColor3", new Color(195, 218, 249));
		colorMap.put(SCHEME_GREEN + "PanelGradientColor3", new Color(217, 217, 167));
		colorMap.put(SCHEME_SILVER + "PanelGradientColor3", new Color(215, 215, 229));

		colorMap.put(SCHEME_BLUE + "PanelGradientColor4", new Color(129, 169, 226));
		colorMap.put(SCHEME_GREEN + "PanelGradientColor4", new Color(242, 240, 228));
		colorMap.put(SCHEME_SILVER + "PanelGradientColor4", new Color(243, 243, 247));

		// Normal Title bar gradient Color
		colorMap.put(SCHEME_BLUE + "BeginTitleBarColor", new Color(129, 169, 226));
		colorMap.put(SCHEME_GREEN + "BeginTitleBarColor", new Color(175, 192, 130));
		colorMap.put(SCHEME_SILVER + "BeginTitleBarColor", new Color(168, 167, 191));

		colorMap.put(SCHEME_BLUE + "EndTitleBarColor", new Color(48, 97, 182));
		colorMap.put(SCHEME_GREEN + "EndTitleBarColor", new Color(99, 122, 69));
		colorMap.put(SCHEME_SILVER + "EndTitleBarColor", new Color(114, 113, 147));

		// Desktop background
		colorMap.put(SCHEME_BLUE + "BeginDesktopColor", new Color(227, 239, 255));
		colorMap.put(SCHEME_GREEN + "BeginDesktopColor", new Color(244, 247, 222));
		colorMap.put(SCHEME_SILVER + "BeginDesktopColor", new Color(243, 244, 250));

		colorMap.put(SCHEME_BLUE + "EndDesktopColor", new Color(98, 140, 200));
		colorMap.put(SCHEME_GREEN + "EndDesktopColor", new Color(177, 198, 140));
		colorMap.put(SCHEME_SILVER + "EndDesktopColor", new Color(152, 151, 181));
		
		colorMap.put(SCHEME_BLUE + "DesignArea", new Color(144,153,174));
		colorMap.put(SCHEME_GREEN + "DesignArea", new Color(151,160,123));
		colorMap.put(SCHEME_SILVER + "DesignArea", new Color(155,154,179));

		// Menu Color
		colorMap.put(SCHEME_BLUE + "ChosenMenuColor", SystemColor.menu);
		colorMap.put(SCHEME_GREEN + "ChosenMenuColor", SystemColor.menu);
		colorMap.put(SCHEME_SILVER + "ChosenMenuColor", SystemColor.menu);

		colorMap.put(SCHEME_BLUE + "MenuBackground", new Color(251, 251, 251));
		colorMap.put(SCHEME_GREEN + "MenuBackground", new Color(251, 251, 251));
		colorMap.put(SCHEME_SILVER + "MenuBackground", new Color(251, 251, 251));

		colorMap.put(SCHEME_BLUE + "MenuLeftEdgeColor1", new Color(233, 238, 238));

		colorMap.put(SCHEME_GREEN + "MenuLeftEdgeColor1", new Color(228, 227, 195));

		colorMap.put(SCHEME_SILVER + "MenuLeftEdgeColor1", new Color(230, 231, 240));

		colorMap.put(SCHEME_BLUE + "MenuLeftEdgeColor2", new Color(233, 238, 238));

		colorMap.put(SCHEME_GREEN + "MenuLeftEdgeColor2", new Color(228, 227, 195));

		colorMap.put(SCHEME_SILVER + "MenuLeftEdgeColor2", new Color(230, 231, 240));

		// window

		colorMap.put(SCHEME_BLUE + "ActivateFrameBorderColor", new Color(59, 97, 156));
		colorMap.put(SCHEME_GREEN + "ActivateFrameBorderColor", new Color(63, 93, 56));
		colorMap.put(SCHEME_SILVER + "ActivateFrameBorderColor", new Color(75, 75, 111));

		colorMap.put(SCHEME_BLUE + "DeactivateFrameBorderColor", new Color(154, 198, 255));
		colorMap.put(SCHEME_GREEN + "DeactivateFrameBorderColor", new Color(177, 198, 140));
		colorMap.put(SCHEME_SILVER + "DeactivateFrameBorderColor", new Color(182, 182, 204));

		// Desktop Color

		colorMap.put(SCHEME_BLUE + "DesktopEdgeBorderColor1", new Color(82, 127, 200));
		colorMap.put(SCHEME_GREEN + "DesktopEdgeBorderColor1", new Color(131, 151, 94));
		colorMap.put(SCHEME_SILVER + "DesktopEdgeBorderColor1", new Color(114, 113, 147));

		colorMap.put(SCHEME_BLUE + "DesktopEdgeBorderColor2", new Color(205, 226, 255));
		colorMap.put(SCHEME_GREEN + "DesktopEdgeBorderColor2", new Color(242, 240, 228));
		colorMap.put(SCHEME_SILVER + "DesktopEdgeBorderColor2", new Color(243, 243, 247));

		// tool bar property

		colorMap.put(SCHEME_BLUE + "ToolBarBorderColor", new Color(107, 150, 214));
		colorMap.put(SCHEME_GREEN + "ToolBarBorderColor", new Color(151, 170, 110));
		colorMap.put(SCHEME_SILVER + "ToolBarBorderColor", new Color(142, 141, 170));
	}

	/**
	 * UIManager.setLookAndFeel throws UnsupportedLookAndFeelException when the look and feel
	 * reports that it is unsupported on the running platform.
	 */
	protected void installLookAndFeel() throws UnsupportedLookAndFeelException {

		UIManager.setLookAndFeel(new JReportLookAndFeel());
	}

	/**
	 * An index of -1 selects the inherited CheckIcon; any other index gets the 18 by 18
	 * sizedCheckIcon drawn by WinCheckIcon.
	 */
	public Icon getCheckIcon() {

		if (getColorSchemeIndex() == -1) {
			return CheckIcon;
		} else {

			return sizedCheckIcon;
		}
	}

	/**
	 * Border and gradient colors for WinCheckIcon; Win7ThemeColor declares its own set under the
	 * same names.
	 */
	public static final Color CHECK_BORDER = new Color(255, 171, 63);
	public static final Color CHECK_COLOR1 = new Color(253, 249, 217);
	public static final Color CHECK_COLOR2 = new Color(253, 228, 140);

	/**
	 * This is an instance field because WinCheckIcon is an inner class and needs an enclosing
	 * WindowsThemeColor; MYCheckIcon is loaded once and shared.
	 */
	private Icon sizedCheckIcon = new WinCheckIcon(18, 18);
	public static final Icon MYCheckIcon = JDesgResource.getIcon("checkblack");

	/**
	 * Square-cornered counterpart of Win7CheckIcon: a fixed w by h box with a CHECK_BORDER
	 * outline, a diagonal gradient fill and MYCheckIcon centered on top.
	 */
	public class WinCheckIcon implements Icon {

		private int w, h;

		public WinCheckIcon(int w, int h) {
			this.w = w;
			this.h = h;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {

			g.setColor(CHECK_BORDER);
			// With w = 18 the outline runs from x to x + 17, which covers exactly 18 pixels.
			g.drawRect(x, y, w - 1, h - 1);
			((Graphics2D) g).setPaint(new GradientPaint(0, 0, CHECK_COLOR1, w, h, CHECK_COLOR2));
			// Setting the gradient paint replaces the border color, so this fill uses the
			// gradient. It starts one pixel inside and spans w - 2 = 16 pixels, which leaves the
			// outline visible.
			g.fillRect(x + 1, y + 1, w - 2, h - 2);

			// Integer division floors the centering offset, and a check mark larger than the box
			// gives a negative offset.
			int cx = (w - MYCheckIcon.getIconWidth()) / 2;
			int cy = (h - MYCheckIcon.getIconHeight()) / 2;

			MYCheckIcon.paintIcon(c, g, x + cx, y + cy);
		}

		public int getIconHeight() {
			return h;
		}

		public int getIconWidth() {
			return w;
		}
	}
}
