/*
 * Paints a solid border in a given colour and thickness on any chosen set of the four sides.
 * paintBorder draws the thickness as that many nested one-pixel lines. Both getBorderInsets
 * methods reserve the thickness on every side, whether that side is drawn or not. lineColor and
 * thickness are protected so that subclasses can read them.
 */
package guitools.swing.component.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

public class LineBorder extends AbstractBorder {
    private static final long serialVersionUID = 9044956376321942246L;
    
    private boolean drawTop = true;
    private boolean drawLeft = true;
    private boolean drawRight = true;
    private boolean drawBottom = true;
    
    protected Color lineColor;
    protected int thickness;

    /**
     * The side parameters come in the order top, left, right, bottom, which differs from the
     * Insets order.
     */
    public LineBorder(Color color, int thickness, boolean top, boolean left, boolean right, boolean bottom) {
        this.lineColor = color;
        this.thickness = thickness;
        drawTop = top;
        drawLeft = left;
        drawRight = right;
        drawBottom = bottom;
    }

    public LineBorder(Color color) {
        this(color, 1);
    }

    /**
     * Leaves all four side flags at their default of true.
     */
    public LineBorder(Color color, int thickness) {
        this.lineColor = color;
        this.thickness = thickness;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        Color oldColor = g.getColor();

        g.setColor(lineColor);
        // Pass i draws the i-th ring inward; with thickness 2 the top lines run at y and y + 1,
        // and each is one pixel shorter at both ends than the one before.
        for (int i = 0; i < thickness; i++) {
            if (drawTop) {
                g.drawLine(x + i, y + i, x + w - i - 1, y + i);
            }
            if (drawLeft) {
                g.drawLine(x + i, y + i, x + i, y + h - i - 1);
            }
            if (drawBottom) {
                g.drawLine(x + i, y + h - i - 1, x + w - i - 1, y + h - i - 1);
            }
            if (drawRight) {
                g.drawLine(x + w - i - 1, y + i, x + w - i - 1, y + h - i - 1);
            }
        }
        g.setColor(oldColor);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(thickness, thickness, thickness, thickness);
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        int t = this.thickness;
        insets.bottom = t;
        insets.right = t;
        insets.top = t;
        insets.left = t;
        return insets;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public int getThickness() {
        return thickness;
    }

}
