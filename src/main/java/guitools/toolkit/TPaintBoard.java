package guitools.toolkit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The board that transparent components are drawn on. Components ask it to repaint the regions
 * they change; while the board is locked the regions are collected and repainted together when
 * the last lock is released.
 */
public class TPaintBoard extends Container {

    private static final long serialVersionUID = 1L;

    private int locks = 0;

    private Rectangle dirty = null;

    /** The nearest TPaintBoard among the ancestors of the component, or null. */
    public static TPaintBoard boardOf(Component comp) {
        Container parent = comp.getParent();
        // Walks up past containers that are not boards; a component with no board among its
        // ancestors gives null.
        while (parent != null && !(parent instanceof TPaintBoard))
            parent = parent.getParent();
        return (TPaintBoard) parent;
    }

    /**
     * Maps a point of the component to the board by adding the offsets of the component and its
     * ancestors below the board; with no board, those of all its ancestors.
     */
    public static Point mapToBoard(Component comp, TPaintBoard board, int x, int y) {
        // Stops at the board, so the board's own position is not added; e.g. a component at (5, 5)
        // in a container at (10, 20) on the board maps (1, 1) to (16, 26).
        for (Component c = comp; c != null && c != board; c = c.getParent()) {
            x += c.getX();
            y += c.getY();
        }
        return new Point(x, y);
    }

    /** Holds back repainting until unlockUpdate; locks nest. */
    public synchronized void lockUpdate() {
        locks++;
    }

    /** Releases a lock; the last release repaints what was asked for meanwhile. */
    public void unlockUpdate() {
        Rectangle r = null;
        synchronized (this) {
            // An extra unlock is ignored, so the count never goes below zero.
            if (locks > 0)
                locks--;
            if (locks == 0) {
                r = dirty;
                dirty = null;
            }
        }
        // repaint is called outside the synchronized block, so the board's lock is not held while
        // painting is asked for.
        if (r != null)
            repaint(r.x, r.y, r.width, r.height);
    }

    /**
     * Repaints the region of the board, given in board coordinates, now or once unlocked.
     */
    public void prepareRepaintImage(Rectangle r) {
        // Null and empty regions are skipped, so they never grow the pending region.
        if (r == null || r.isEmpty())
            return;
        synchronized (this) {
            if (locks > 0) {
                // Pending regions merge into one bounding rectangle: (0,0,10,10) and (20,20,5,5)
                // give (0,0,25,25). The first is copied, so later changes to the caller's
                // rectangle do not reach it.
                dirty = dirty == null ? new Rectangle(r) : dirty.union(r);
                return;
            }
        }
        repaint(r.x, r.y, r.width, r.height);
    }
}
