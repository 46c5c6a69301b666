/*
 * A ruler cursor that draws the same four tab-stop glyphs as TabButton, for a kind fixed at
 * construction. Here the glyphs fill the cursor's own size instead of sitting inside a border. The
 * kind is compared with TabButton's constants, so any other value makes paint draw nothing.
 */
package guitools.component;

import java.awt.Dimension;
import java.awt.Graphics;

public class TabCursor extends RulerCursor {
    private static final long serialVersionUID = -7465537690115376856L;
    int status;

    public TabCursor(int status) {
        super(1);
        this.status = status;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.Component#paint(java.awt.Graphics)
     */
    public void paint(Graphics g) {
        int y1, x1, y2, x2, p1, p2, d;
        Dimension dim = getSize();
        // Width and height now hold the last pixel indices, so every coordinate below stays inside
        // the component.
        dim.width--;
        dim.height--;
        switch (status) {
            case TabButton.LEFT:
                // The stem sits one pixel left of centre, leaving room for the foot to its right.
                // A cursor 11 wide gives dim.width 10 and d = 4.
                d = (dim.width >> 1) - 1;
                x1 = x2 = d;
                y1 = 0;
                y2 = dim.height - 1;

                g.drawLine(x1, y1, x2, y2);
                g.drawLine(x1 + 1, y1, x2 + 1, y2);

                y1 = x2 = y2;
                x1 = x1 + 2;
                x2 = dim.width - 1;
                g.drawLine(x1, y1, x2, y2);
                g.drawLine(x1, y1 - 1, x2, y2 - 1);
                break;
            case TabButton.CENTER:
                p1 = 0;
                y2 = dim.height - 1;
                p2 = dim.width - 1;
                g.drawLine(p1, y2, p2, y2);
                g.drawLine(p1, y2 - 1, p2, y2 - 1);

                // The stem is centred exactly, so the three-pixel stroke spans d-1 to d+1 above
                // the full-width base.
                d = dim.width >> 1;
                x1 = x2 = d;
                y1 = 0;
                y2 = dim.height - 1;
                g.drawLine(x1 - 1, y1 + 1, x2 - 1, y2);
                g.drawLine(x1, y1, x2, y2);
                g.drawLine(x1 + 1, y1 + 1, x2 + 1, y2);
                break;
            case TabButton.RIGHT:
                // The stem sits one pixel right of centre and the foot runs left to x 0, mirroring
                // LEFT.
                d = (dim.width >> 1) + 1;
                x1 = x2 = d;
                y1 = 0;
                y2 = dim.height - 1;

                g.drawLine(x1, y1, x2, y2);
                g.drawLine(x1 - 1, y1, x2 - 1, y2);

                y1 = x2 = y2;
                x1 = x1 - 2;
                x2 = 0;
                g.drawLine(x1, y1, x2, y2);
                g.drawLine(x1, y1 - 1, x2, y2 - 1);
                break;
            case TabButton.DOTALIGN:
                p1 = 0;
                y2 = dim.height - 1;
                p2 = dim.width - 1;
                g.drawLine(p1, y2, p2, y2);
                g.drawLine(p1, y2 - 1, p2, y2 - 1);

                d = dim.width >> 1;
                x1 = x2 = d;
                y1 = 0;
                y2 = dim.height - 1;
                g.drawLine(x1 - 1, y1 + 1, x2 - 1, y2);
                g.drawLine(x1, y1, x2, y2);
                g.drawLine(x1 + 1, y1 + 1, x2 + 1, y2);

                g.drawLine(x1 + 4, y2 - 5, x1 + 4, y2 - 4);
                g.drawLine(x1 + 4, y2 - 5, x1 + 4, y2 - 4);
                break;
        }
    }

    public int getTabStatus() {
        return status;
    }

    /*
     * (non-Javadoc)
     *
     * @see guitools.component.RulerCursor#attachment(int)
     */
    public void attachment(int orientation) {
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Identifies the cursor by hash code only; the tab kind is not included.
        return "TabCursor@"+hashCode();
    }
}
