/*
 * A clickable AWT component that cycles through four tab-stop kinds and draws a glyph for the
 * current kind inside an etched box. Each click advances status, wrapping after the last kind,
 * then repaints and reports the new status to the single registered TabListener. setStatus changes
 * the kind without notifying that listener. paint reads status to choose which glyph to draw.
 */
package guitools.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class TabButton extends Component implements MouseListener {
    private static final long serialVersionUID = -8155651874923285542L;

    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;
    public static final int DOTALIGN = 3;
    public static final int STATES = 4;

    /**
     * Current kind, one of LEFT, CENTER, RIGHT or DOTALIGN; paint, mouseClicked and setStatus all
     * read or write it.
     */
    int status = LEFT;
    /**
     * Only one listener is held, so setTabListener replaces any earlier one; null means clicks
     * notify nobody.
     */
    TabListener tabListener;

    public TabButton() {
        setBackground(Color.lightGray);
        addMouseListener(this);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.Component#paint(java.awt.Graphics)
     */
    public void paint(Graphics g) {
        Rectangle r = getBounds();
        g.setColor(getBackground());
        g.fillRect(0, 0, r.width, r.height);
        // A gray rectangle at (2,2), then a white one shifted one pixel right and down, gives the
        // etched border; the inner box then shrinks by one. For bounds 26 wide, r.width becomes
        // 20, r.x becomes 3 and r.width ends at 19.
        r.x = 2;
        r.y = 2;
        r.width -= 6;
        r.height -= 6;
        g.setColor(Color.gray);
        g.drawRect(r.x, r.y, r.width, r.height);
        g.setColor(Color.white);
        g.drawRect(++r.x, ++r.y, r.width, r.height);
        --r.width;
        --r.height;

        int d, y1, x1, y2, x2, p1, p2;
        g.setColor(getForeground());
        switch (status) {
            case LEFT:
                // The stem column is measured from r.width minus r.x, not from r.width alone. With
                // r.width 19 and r.x 3, d is 16, which is even, so d becomes 7 and the stem sits
                // at x 10.
                d = r.width - r.x;
                d = (d % 2 == 0) ? d / 2 - 1 : d / 2;
                x1 = x2 = r.x + d;
                y1 = r.y + 4;
                y2 = r.y + r.height - 4;

                g.drawLine(x1, y1, x2, y2);
                g.drawLine(x1 + 1, y1, x2 + 1, y2);

                // Only y1 takes y2 here, because x2 is overwritten two lines later. The foot runs
                // rightward from just beside the two-pixel stem along its bottom, forming an L.
                y1 = x2 = y2;
                x1 = x1 + 2;
                x2 = r.x + r.width - 4;
                g.drawLine(x1, y1, x2, y2);
                g.drawLine(x1, y1 - 1, x2, y2 - 1);
                break;
            case CENTER:
                // A two-pixel horizontal base near the bottom, with a three-pixel-wide stem rising
                // from its middle, forms an inverted T.
                p1 = r.x + 3;
                y2 = r.y + r.height - 3;
                p2 = r.x + r.width - 3;
                g.drawLine(p1, y2, p2, y2);
                g.drawLine(p1, y2 - 1, p2, y2 - 1);

                d = r.width - r.x;
                d = (d % 2 == 0) ? d / 2 + 1 : d / 2;
                x1 = x2 = r.x + d;
                y1 = r.y + 4;
                y2 = r.y + r.height - 5;

                g.drawLine(x1 - 1, y1 + 1, x2 - 1, y2);
                g.drawLine(x1, y1, x2, y2);
                g.drawLine(x1 + 1, y1 + 1, x2 + 1, y2);
                break;
            case RIGHT:
                d = r.width - r.x;
                // The stem sits right of centre by 3 or 4 pixels, depending on parity, so the foot
                // can run leftward to r.x + 4 as a mirrored L.
                d = (d % 2 == 0) ? d / 2 + 4 : d / 2 + 3;
                x1 = x2 = r.x + d;
                y1 = r.y + 4;
                y2 = r.y + r.height - 3;

                g.drawLine(x1, y1, x2, y2);
                g.drawLine(x1 - 1, y1, x2 - 1, y2);

                y1 = x2 = y2;
                x1 = x1 - 2;
                x2 = r.x + 4;
                g.drawLine(x1, y1, x2, y2);
                g.drawLine(x1, y1 - 1, x2, y2 - 1);
                break;
            case DOTALIGN:
                p1 = r.x + 3;
                y2 = r.y + r.height - 4;
                p2 = r.x + r.width - 3;
                g.drawLine(p1, y2, p2, y2);
                g.drawLine(p1, y2 - 1, p2, y2 - 1);

                d = r.width - r.x;
                d = (d % 2 == 0) ? d / 2 + 1 : d / 2;
                x1 = x2 = r.x + d;
                y1 = r.y + 4;
                y2 = r.y + r.height - 5;

                g.drawLine(x1 - 1, y1 + 1, x2 - 1, y2);
                g.drawLine(x1, y1, x2, y2);
                g.drawLine(x1 + 1, y1 + 1, x2 + 1, y2);

                // Same inverted T as CENTER, plus a 2 by 2 dot drawn four pixels right of the
                // stem.
                g.drawLine(x1 + 4, y2 - 5, x1 + 4, y2 - 4);
                g.drawLine(x1 + 5, y2 - 5, x1 + 5, y2 - 4);
                break;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    public void mouseClicked(MouseEvent e) {
        // The kind steps in order, so a click on DOTALIGN (3) wraps to LEFT (0). The repaint is
        // requested before the listener hears of the change.
        status = (status + 1) % STATES;
        repaint();
        if (tabListener != null)
            tabListener.tabChanged(status);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    public void mousePressed(MouseEvent e) {
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    public void mouseReleased(MouseEvent e) {
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    public void mouseEntered(MouseEvent e) {
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    public void mouseExited(MouseEvent e) {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        // Values that are unchanged or outside 0..STATES-1 are ignored, and no listener is told of
        // any change made here.
        if (this.status != status && status >= 0 && status < STATES) {
            this.status = status;
            repaint();
        }
    }

    public void setTabListener(TabListener tl) {
        tabListener = tl;
    }
}
