/*
 * Supplies the single Windows 7 color scheme. installThemeColor fills the inherited colorMap with
 * colors under keys prefixed "10.", which matches the scheme number getColorScheme reports, and
 * installLookAndFeel switches Swing to JReportW7LookAndFeel. Callers then read colors by plain
 * name through the inherited getColor. Menu painting takes the icon-column paint and the check
 * icon from here. The check icon is an 18 by 18 rounded, gradient-filled box with a shared bitmap
 * check mark centered inside it.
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

public class Win7ThemeColor extends AbstractSystemColor {

    /**
     * Scheme number 10; THEME turns it into the "10." prefix that comes before every key
     * installThemeColor writes.
     */
    static protected final int COLOR_THEME = 10;
    static protected final String THEME = COLOR_THEME + "."; // win7

    protected int getColorScheme() {

        return COLOR_THEME;
    }

    protected void installThemeColor() {

        // Every key here is THEME plus a name, e.g. "10.ArmedColor". Several entries reuse
        // SystemColor values, so those follow the desktop's current system colors instead of fixed
        // RGB values.
        colorMap.put(THEME + "ArmedColor", new Color(0xAE, 0xCF, 0xF7));

        colorMap.put(THEME + "MenuBarItemArmedBeginColor", new Color(225, 230, 246));
        colorMap.put(THEME + "MenuBarItemArmedEndColor", SystemColor.control);
        colorMap.put(THEME + "MenuBarItemSelectedBeginColor", new Color(212, 219, 237));
        colorMap.put(THEME + "MenuBarItemSelectedEndColor", SystemColor.controlLtHighlight);

        colorMap.put(THEME + "ToolBarButtonArmedBeginColor", SystemColor.control);
        colorMap.put(THEME + "ToolBarButtonArmedEndColor", SystemColor.control);
        colorMap.put(THEME + "ToolBarButtonSelectedBeginColor", SystemColor.controlLtHighlight);
        colorMap.put(THEME + "ToolBarButtonSelectedEndColor", SystemColor.controlLtHighlight);

        colorMap.put(THEME + "MenuBorderColor", SystemColor.controlDkShadow);

        colorMap.put(THEME + "HighlightColor", SystemColor.controlHighlight);
        colorMap.put(THEME + "ToolBarBottomBorderColor", SystemColor.controlDkShadow);
        colorMap.put(THEME + "SeparatorBorderColor", SystemColor.controlShadow);
        colorMap.put(THEME + "SeparatorBorderColor", new Color(0xCC, 0xd7, 0xe3));
        colorMap.put(THEME + "PressedHighlightColor", SystemColor.controlLtHighlight);

        colorMap.put(THEME + "CheckBoxHighlightColor", SystemColor.controlLtHighlight);

        colorMap.put(THEME + "ChosenMenuColor", SystemColor.menu);

        // Tool bar background
        colorMap.put(THEME + "ToolBarBeginColor", new Color(244, 247, 252));
        colorMap.put(THEME + "ToolBarMiddleColor1", new Color(244, 247, 252));
        colorMap.put(THEME + "ToolBarMiddleColor2", new Color(244, 247, 252));
        colorMap.put(THEME + "ToolBarEndColor", new Color(191, 205, 219));

        // Desktop background
        colorMap.put(THEME + "BeginDesktopColor", new Color(191, 205, 219));
        colorMap.put(THEME + "EndDesktopColor", new Color(153, 180, 209));

        // Panel(tree, property ,..) header background
        colorMap.put(THEME + "PanelGradientColor1", new Color(244, 247, 252));
        colorMap.put(THEME + "PanelGradientColor2", new Color(244, 247, 252));
        colorMap.put(THEME + "PanelGradientColor3", new Color(244, 247, 252));
        colorMap.put(THEME + "PanelGradientColor4", new Color(191, 205, 219));

        // Normal Title bar gradient Color
        colorMap.put(THEME + "BeginTitleBarColor", new Color(153, 180, 209));
        colorMap.put(THEME + "EndTitleBarColor", new Color(59, 92, 140));

        colorMap.put(THEME + "HighlightBorderColor", SystemColor.controlDkShadow);
		
		colorMap.put(THEME+"DesignArea",SystemColor.controlShadow);

        // Menu
        colorMap.put(THEME + "MenuBackground", SystemColor.controlLtHighlight);

        // Menu left (icon area)
        colorMap.put(THEME + "MenuLeftEdgeColor1", new Color(244, 247, 252));
        colorMap.put(THEME + "MenuLeftEdgeColor2", new Color(244, 247, 252));

        // window
        colorMap.put(THEME + "ActivateFrameBorderColor", new Color(59, 92, 140));
        colorMap.put(THEME + "DeactivateFrameBorderColor", SystemColor.controlShadow);

        // Desktop Color
        colorMap.put(THEME + "DesktopEdgeBorderColor1", new Color(59, 92, 140));
        colorMap.put(THEME + "DesktopEdgeBorderColor2", new Color(244, 247, 252));

        // tool bar property
        colorMap.put(THEME + "ToolBarBorderColor", new Color(153, 180, 209));
    }

    /**
     * UIManager.setLookAndFeel throws UnsupportedLookAndFeelException when the look and feel
     * reports that it is unsupported on the running platform.
     */
    protected void installLookAndFeel() throws UnsupportedLookAndFeelException {

        UIManager.setLookAndFeel(new JReportW7LookAndFeel());
    }

    /**
     * Both ends of the gradient use MenuLeftEdgeColor1, and installThemeColor gives
     * MenuLeftEdgeColor2 the same value, so the 23-pixel-wide icon column paints as one flat
     * color.
     */
    public GradientPaint getMenuItemIconAreaPaint() {

        return new GradientPaint(0, 0, getColor("MenuLeftEdgeColor1"),
                23, 0, getColor("MenuLeftEdgeColor1"));
    }

    /**
     * An index of -1 selects the inherited CheckIcon; any other index gets the 18 by 18
     * sizedCheckIcon drawn by Win7CheckIcon.
     */
    public Icon getCheckIcon() {

        if (getColorSchemeIndex() == -1) {
            return CheckIcon;
        } else {

            return sizedCheckIcon;
        }
    }

    public static final Color CHECK_BORDER = new Color(149, 194, 240);
    public static final Color CHECK_COLOR1 = new Color(247, 247, 249);
    public static final Color CHECK_COLOR2 = new Color(232, 238, 246);

    /**
     * This is built as an instance field because Win7CheckIcon is an inner class and needs an
     * enclosing Win7ThemeColor. MYCheckIcon is loaded once for the class and shared by every check
     * icon.
     */
    private Icon sizedCheckIcon = new Win7CheckIcon(18, 18);
    public static final Icon MYCheckIcon = JDesgResource.getIcon("checkblack");

    /**
     * Check box icon of a fixed size: a rounded CHECK_BORDER outline, a diagonal CHECK_COLOR1 to
     * CHECK_COLOR2 gradient inside it, and MYCheckIcon centered on top.
     */
    public class Win7CheckIcon implements Icon {

        private int w, h;

        public Win7CheckIcon(int w, int h) {
            this.w = w;
            this.h = h;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {

            g.setColor(CHECK_BORDER);
            // Subtracting one from width and height keeps the outline inside the w by h box; 6 is
            // the corner arc for both the outline and the fill.
            g.drawRoundRect(x, y, w - 1, h - 1, 6, 6);
            ((Graphics2D) g)
                    .setPaint(new GradientPaint(0, 0, CHECK_COLOR1, w, h, CHECK_COLOR2));
            // The fill starts one pixel in and is two pixels smaller, so it stays within the
            // outline.
            g.fillRoundRect(x + 1, y + 1, w - 2, h - 2, 6, 6);

            // The centering offset is floored by integer division. With w = 18 and a 10-pixel-wide
            // check mark, cx = (18 - 10) / 2 = 4. A mark wider than the box gives a negative
            // offset and overhangs it.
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
