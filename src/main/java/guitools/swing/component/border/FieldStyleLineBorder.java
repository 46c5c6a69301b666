/*
 * Draws a border around a component in which each side has its own line style. The constructor
 * stores one style per side and precomputes half and double the thickness. getBorderInsets
 * reserves room per side through sideThickness, and paintBorder draws each side whose style is not
 * 0 at the centre of its stroke, adding an inner solid line for style 5. Colour and thickness come
 * from the inherited LineBorder fields; that class's own side flags and painting are not used
 * here.
 */
package guitools.swing.component.border;

import guitools.api.ClientConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import util.RenderToolkit;

public class FieldStyleLineBorder extends LineBorder implements ClientConstants {
    private static final long serialVersionUID = 1878925862182062371L;
    
    // sides: 0 = top, 1 = bottom, 2 = left, 3 = right; values are line styles
    int[] sides = new int[4];
    /**
     * Distance from the outer line to the inner line of a style-5 side; with thickness 2 it is 4,
     * so an inner top line lies at y + 1 + 4 = y + 5.
     */
    int innerOffset;
    /**
     * A line is positioned by its centre, so shifting it by half the thickness keeps the whole
     * stroke inside the border area.
     */
    float halfThickness;
    
    public FieldStyleLineBorder(Color color, int thickness, int top, int left, int bottom, int right) {
        super(color, thickness);

        sides[0] = top;
        sides[2] = left;
        sides[1] = bottom;
        sides[3] = right;

        halfThickness = thickness / 2f;
        innerOffset = 2 * thickness;
    }

    @Override
    public Insets getBorderInsets(Component c) {
        return new Insets(sideThickness(sides[0]), sideThickness(sides[2]), sideThickness(sides[1]), sideThickness(sides[3]));
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.top = sideThickness(sides[0]);
        insets.left = sideThickness(sides[2]);
        insets.bottom = sideThickness(sides[1]);
        insets.right = sideThickness(sides[3]);
        return insets;
    }

    // style 0 has no line, style 5 takes three times the thickness
    int sideThickness(int style) {
        // Style 5 reserves three thicknesses, room for the outer line, the gap and the inner line,
        // so thickness 2 gives an inset of 6; every style other than 0 and 5 reserves one
        // thickness.
        switch (style) {
            case 5:
                return super.thickness + super.thickness + super.thickness;
            case 0:
                return 0;
        }
        return super.thickness;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
        Color oldColor = g.getColor();

        // Centre positions of the outer lines; the right and bottom ones are measured back from w
        // and h.
        float l = x + halfThickness;
        float t = y + halfThickness;
        float r = w - halfThickness;
        float b = h - halfThickness;

        // Positions of the inner lines, read only by style-5 sides, one innerOffset further
        // inside.
        float il = l + innerOffset;
        float it = t + innerOffset;
        float ir = r - innerOffset;
        float ib = b - innerOffset;

        int i = sides.length;

        // Walks the sides from right (3) down to top (0); a side with style 0 draws nothing,
        // matching its zero inset.
        while (--i >= 0) {
            int s = sides[i];

            if (s == 0) {
                continue;
            }

            switch (i) {
                case 0:
                    // Style 5 becomes two solid lines: the inner one drawn here and the outer one
                    // below, both with style 1. Each line spans the full width or height starting
                    // from 0.
                    if (s == 5) {
                        s = 1;
                        RenderToolkit.drawLine(g, 0, it, w, it, lineColor, super.thickness, s);
                    }
                    RenderToolkit.drawLine(g, 0, t, w, t, lineColor, super.thickness, s);
                    break;
                case 1:
                    if (s == 5) {
                        s = 1;
                        RenderToolkit.drawLine(g, 0, ib, w, ib, lineColor, super.thickness, s);
                    }
                    RenderToolkit.drawLine(g, 0, b, w, b, lineColor, super.thickness, s);
                    break;
                case 2:
                    if (s == 5) {
                        s = 1;
                        RenderToolkit.drawLine(g, il, 0, il, h, lineColor, super.thickness, s);
                    }
                    RenderToolkit.drawLine(g, l, 0, l, h, lineColor, super.thickness, s);
                    break;
                case 3:
                    if (s == 5) {
                        s = 1;
                        RenderToolkit.drawLine(g, ir, 0, ir, h, lineColor, super.thickness, s);
                    }
                    RenderToolkit.drawLine(g, r, 0, r, h, lineColor, super.thickness, s);
                    break;
            }
        }

        // Puts back the colour read on entry so that later painting on g is unaffected.
        g.setColor(oldColor);
    }

}
