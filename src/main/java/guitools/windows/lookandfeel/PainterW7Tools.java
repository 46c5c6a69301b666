/*
 * Windows 7 style variants of the menu and border painting helpers, taking colors from
 * ColorManager.manager().getDefinition() and from fixed RGB constants. The armed menu item
 * background keeps the square style for color scheme index -1 and otherwise draws a rounded
 * outline with a gradient fill, for disabled items as well. The two border helpers draw the same
 * rounded outline in different colors.
 */
package guitools.windows.lookandfeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.SystemColor;

import javax.swing.JMenuItem;

public class PainterW7Tools {
    /**
     * Icon strip width, equal to the one in PainterTools.
     */
    public static final int LEFT_EDGE_WIDTH = 26;
    /**
     * Gradient ends for armed enabled items in the rounded style; the Dis constants are the
     * disabled counterparts.
     */
    public static final Color MenuItemBackgroundColor1 = new Color(247,247,249);
    public static final Color MenuItemBackgroundColor2 = new Color(232,238,246);
    public static final Color MenuItemDisableBorderColor = new Color(212,211,211);
    public static final Color MenuItemDisBackgroundColor1 = new Color(244,245,245);
    public static final Color MenuItemDisBackgroundColor2 = new Color(229,229,229);
    public static void paintMenuItemBackground(Graphics g, Component c) {
        Graphics2D g2 = (Graphics2D) g;
        IColorDefinition cs = ColorManager.manager().getDefinition();
        g2.setPaint(cs.getMenuItemIconAreaPaint());
        int width = c.getWidth() - LEFT_EDGE_WIDTH;
        int height = c.getHeight();

        //ltr:
        if (c.getComponentOrientation().isLeftToRight()) {
            g.fillRect(0, 0, LEFT_EDGE_WIDTH, height);
            g.setColor(cs.getColor("SeparatorBorderColor"));
            // Unlike PainterTools, the separator line is drawn for every scheme, on the strip's
            // last pixel column at x = 25.
            g.drawLine(LEFT_EDGE_WIDTH - 1, 0, LEFT_EDGE_WIDTH - 1, height);
            g.setColor(cs.getColor("MenuBackground"));
            g.fillRect(LEFT_EDGE_WIDTH, 0, width, height);
            //rtl:
        } else {
            // A half-turn rotation about the component maps the strip to the right edge, and is
            // then undone.
            g2.translate(c.getWidth(), c.getHeight());
            g2.rotate(Math.PI);
            g2.fillRect(0, 0, LEFT_EDGE_WIDTH, c.getHeight());
            g2.rotate(Math.PI);
            g2.translate(-c.getWidth(), -c.getHeight());
            g2.setColor(c.getBackground());
            g2.fillRect(0, 0, width, c.getHeight());
        }
    }

    public static void paintArmedMenuItemBackground(Graphics g, JMenuItem menuItem) {
        int drawWidth = menuItem.getWidth() - 3;
        int drawHeight = menuItem.getHeight() - 2;
        IColorDefinition cs = ColorManager.manager().getDefinition();
        // Scheme -1 keeps the square highlight and paints nothing for disabled items.
        if (cs.getColorSchemeIndex() == -1) {
            if (menuItem.isEnabled()) {
                g.setColor(cs.getColor("ArmedColor"));
                g.drawRect(1, 0, drawWidth, drawHeight);
                g.setColor(cs.getColor("HighlightColor"));
                g.fillRect(2, 1, drawWidth - 1, drawHeight - 1);
            }
        } else {
            if (menuItem.isEnabled()) {
                g.setColor(cs.getColor("ArmedColor"));
                g.drawRoundRect(1, 0, drawWidth, drawHeight,6,6);
                ((Graphics2D) g).setPaint(new GradientPaint(0,0,MenuItemBackgroundColor1,0,drawHeight-1,MenuItemBackgroundColor2,true));
                g.fillRoundRect(2, 1, drawWidth-1, drawHeight-1,6,6);
            } else {
                g.setColor(MenuItemDisableBorderColor);
                g.drawRoundRect(1, 0, drawWidth, drawHeight,6,6);
                ((Graphics2D) g).setPaint(new GradientPaint(0,0,MenuItemDisBackgroundColor1,0,drawHeight-1,MenuItemDisBackgroundColor2,true));
                g.fillRoundRect(2, 1, drawWidth-1, drawHeight-1,6,6);
            }
        }
    }

    static void paintShadowBorder(Graphics g, int width, int height) {
        g.setColor(SystemColor.controlShadow);
        // Both border helpers draw the outline from y = 1 to height - 1 with 6 px corners,
        // differing only in color.
        g.drawRoundRect(0, 1, width - 1, height - 2, 6, 6);
    }

    static void paintHighlightBorder(Graphics g, int width, int height) {
        IColorDefinition cs = ColorManager.manager().getDefinition();
        Color highlightBorderColor = cs.getColor("HighlightBorderColor");
        g.setColor(highlightBorderColor);
        g.drawRoundRect(0, 1, width - 1, height - 2, 6, 6);
    }
}
