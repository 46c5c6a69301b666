/*
 * Toolbar UI that turns rollover borders on and gives toolbar buttons the same 3-pixel empty
 * border in both states. It also offers a paint variant that takes a content color and a
 * background color. That paint fills the toolbar with the background color, then fills the strip
 * covered by the children in the content color, measured with the static size helpers. Floating
 * turns border painting off.
 */
package guitools.windows.lookandfeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolBarUI;

public class CoolToolBarUI extends BasicToolBarUI {

    /**
     * Shared insets, used when the toolbar has no border.
     */
    private final static Insets zeroInsets = new Insets(0, 0, 0, 0);

    public static ComponentUI createUI(JComponent c) {
        return new CoolToolBarUI();
    }

    @Override
    protected void installDefaults() {
        setRolloverBorders(true);
        super.installDefaults();

    }

    @Override
    protected Border createRolloverBorder() {
        // The rollover and plain borders are identical, so hovering does not shift button content.
        return new EmptyBorder(3, 3, 3, 3);
    }

    @Override
    protected Border createNonRolloverBorder() {
        return new EmptyBorder(3, 3, 3, 3);
    }

    /**
     * Adds the current heights of all children plus the top and bottom insets; for example, three
     * 20-pixel children with insets 2 and 2 give 64. Sizes come from the last layout, so before
     * layout the children add nothing.
     */
    public final static int getContainedComponentsHeight(JComponent panel) {
        int h = 0;
        Component[] comp = panel.getComponents();
        for (Component aComp : comp) {
            h += aComp.getHeight();
        }
        Insets insets = panel.getInsets();
        return h + insets.top + insets.bottom;
    }

    public final static int getContainedComponentsWidth(JComponent panel) {
        int w = 0;
        Component[] comp = panel.getComponents();
        for (Component aComp : comp) {
            w += aComp.getWidth();
        }
        Insets insets = panel.getInsets();
        return w + insets.left + insets.right;
    }

    /**
     * This is not the Swing paint(Graphics, JComponent) override: callers pass cc for the area
     * behind the children and bc for the background. A toolbar inside a JFileChooser gets the
     * inherited paint first and is treated as having no insets.
     */
    public void paint(Graphics g, JComponent c, Color cc, Color bc) {
        boolean isPlafClassicWindows = c.getParent() instanceof JFileChooser;
        if (isPlafClassicWindows) {
            super.paint(g, c);
        }
        Rectangle rect = c.getBounds();
        Border border = c.getBorder();
        Insets insets = (border != null)
                ? border.getBorderInsets(c)
                : zeroInsets;
        // The 2-pixel top strip in bc is drawn only for a docked toolbar whose border is painted
        // and which is not inside a file chooser.
        if (isFloating() || isPlafClassicWindows ||
                !((JToolBar) c).isBorderPainted()) {
            if (isPlafClassicWindows) {
                insets.right = insets.bottom = insets.left = insets.top = 0;
            }
        } else {
            g.setColor(bc);
            g.fillRect(0, 0, rect.width, 2);
            rect.y += 2;
        }

        g.setColor(bc);
        g.fillRect(0, 0, rect.width, rect.height);

        if (((JToolBar) c).getOrientation() == JToolBar.HORIZONTAL) {
            ComponentOrientation orientation = toolBar.getComponentOrientation();
            int hcomp = getContainedComponentsWidth(c);
            g.setColor(cc);
            if (orientation.isLeftToRight()) {
                // Left-to-right example: three 24-pixel children with insets 3 and 3 give hcomp
                // 78, so the fill starts at x=3 and is 75 wide.
                g.fillRect(insets.left, insets.top, hcomp - insets.left,
                        rect.height - insets.top);
            } else {
                // Right-to-left mirrors the strip against the right edge, less the right inset and
                // one pixel.
                g.fillRect(rect.width - insets.right - hcomp - 1, insets.top,
                        hcomp, rect.height - insets.top);
            }
        } else {
            int vcomp = getContainedComponentsHeight(c);
            g.setColor(cc);
            // Vertical toolbars are filled across the full width, from the top inset down by the
            // children's total height less that inset.
            g.fillRect(0, insets.top, rect.width, vcomp - insets.top);
        }
    }

    /**
     * Turning border painting off while floating, and back on when docking, steers paint into the
     * branch that skips the top strip.
     */
    public void setFloating(boolean b, Point p) {
        toolBar.setBorderPainted(!b);
        super.setFloating(b, p);
    }
}
