/*
 * Draws a small pentagon marker, square at the top and pointed at the bottom, and hands its mouse
 * events to the ParagraphRuler that contains it. The ruler is added as mouse and motion listener
 * when the peer is created and removed before the peer goes away, so the ruler receives the
 * marker's mouse events.
 */
package guitools.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;

public class FirstLineIndent extends Component
{
    private static final long serialVersionUID = -296818672447746258L;
    
    public FirstLineIndent() {}
    
    @Override
    public void addNotify()
    {
        super.addNotify();
        // The cast requires the parent to be a ParagraphRuler; any other container throws
        // ClassCastException.
        ParagraphRuler parent = (ParagraphRuler) getParent();
        addMouseListener(parent);
        addMouseMotionListener(parent);
    }
    
    @Override
    public void removeNotify()
    {
        // Runs before super.removeNotify, while the parent is still set.
        ParagraphRuler parent = (ParagraphRuler) getParent();
        removeMouseListener(parent);
        removeMouseMotionListener(parent);
        super.removeNotify();
    }
    
    @Override
    public void paint(Graphics g)
    {
        // Point order from getPolygon: 0 on the left edge, 1 top-left, 2 top-right, 3 on the right
        // edge, 4 the bottom tip; the two slanted edges are drawn gray and the left, top and right
        // edges black.
        Polygon rect = getPolygon();
        g.setColor(Color.lightGray);
        g.fillPolygon(rect);
        g.setColor(Color.gray);
        g.drawLine(rect.xpoints[3], rect.ypoints[3], rect.xpoints[4], rect.ypoints[4]);
        g.drawLine(rect.xpoints[4], rect.ypoints[4], rect.xpoints[0], rect.ypoints[0]);
        g.setColor(Color.black);
        for (int i = 0; i < 3; i++){
            g.drawLine(rect.xpoints[i], rect.ypoints[i], rect.xpoints[i + 1], rect.ypoints[i + 1]);
        }
        // highlight
        g.setColor(Color.white);
        g.drawLine(rect.xpoints[4], rect.ypoints[4] + 1, rect.xpoints[3] + 1, rect.ypoints[3]);
        g.drawLine(rect.xpoints[3] + 1, rect.ypoints[3] + 1, rect.xpoints[2] + 1, rect.ypoints[2] - 1);
        // shadow
        g.setColor(Color.gray);
        g.drawLine(rect.xpoints[2] + 2, rect.ypoints[2] - 1, rect.xpoints[1] - 1, rect.ypoints[1] - 1);
        g.drawLine(rect.xpoints[0] - 1, rect.ypoints[0], rect.xpoints[1] - 1, rect.ypoints[1] - 2);
    }
    
    protected Polygon getPolygon() {
        Polygon newRect = new Polygon();
        Dimension dim = getSize();
        // One pixel is taken off each size so the last row and column stay inside the component.
        // Example: size 9 x 11 gives points (0,4), (0,0), (8,0), (8,4), (4,10).
        dim.setSize(dim.width - 1, dim.height - 1);
        int harf = dim.width / 2;
        newRect.addPoint(0, harf);
        newRect.addPoint(0, 0);
        newRect.addPoint(dim.width, 0);
        newRect.addPoint(dim.width, harf);
        newRect.addPoint(dim.width >> 1, dim.height);
        return newRect;
    }
}
