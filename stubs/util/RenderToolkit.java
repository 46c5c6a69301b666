// Stand-in for the report engine's drawing helper; the engine is not part of this project. A small
// working replacement drawing lines and shadows with Java 2D.
package util;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;

public class RenderToolkit
{
    // Line styles: 2 dashed, 3 dotted, 4 dash-dot; any other solid.
    public static BasicStroke getStroke(int style, float width)
    {
        float w = Math.max(width, 1f);
        switch (style)
        {
            case 2:
                return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 4 * w, 2 * w }, 0f);
            case 3:
                return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { w, w }, 0f);
            case 4:
                return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] { 4 * w, w, w, w }, 0f);
            default:
                return new BasicStroke(w);
        }
    }

    public static void drawLine(Graphics g, float x1, float y1, float x2, float y2, Color color, float width, int style)
    {
        Graphics2D g2 = (Graphics2D) g;
        Color oldColor = g2.getColor();
        Stroke oldStroke = g2.getStroke();
        g2.setColor(color);
        g2.setStroke(getStroke(style, width));
        g2.draw(new Line2D.Float(x1, y1, x2, y2));
        g2.setStroke(oldStroke);
        g2.setColor(oldColor);
    }

    // A shadow of the given width along the right and bottom edges of a component of size d.
    public static void drawShadow(Graphics g, Dimension d, int rgb, int width)
    {
        Color old = g.getColor();
        g.setColor(new Color(rgb));
        g.fillRect(d.width - width, width, width, d.height - width);
        g.fillRect(width, d.height - width, d.width - width, width);
        g.setColor(old);
    }
}
