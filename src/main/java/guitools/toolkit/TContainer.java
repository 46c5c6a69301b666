package guitools.toolkit;

import java.awt.Container;
import java.awt.Point;

/**
 * A transparent container drawn on a TPaintBoard, which it finds among its ancestors when it is
 * added.
 */
public class TContainer extends Container implements TransparentPeer {

    private static final long serialVersionUID = 1L;

    /** The board the container is drawn on, or null while it is not on one. */
    protected TPaintBoard tpb;

    public void addNotify() {
        super.addNotify();
        Container parent = getParent();
        while (parent != null && !(parent instanceof TPaintBoard))
            parent = parent.getParent();
        tpb = (TPaintBoard) parent;
    }

    public void removeNotify() {
        super.removeNotify();
        tpb = null;
    }

    public TPaintBoard getPaintBoard() {
        return tpb;
    }

    public void bringToTop() {
        Container parent = getParent();
        if (parent != null) {
            parent.add(this, 0);
            if (parent instanceof TransparentPeer)
                ((TransparentPeer) parent).bringToTop();
        }
    }

    public Point mapToBoard(int x, int y) {
        for (Container c = this; c != null && c != tpb; c = c.getParent()) {
            x += c.getX();
            y += c.getY();
        }
        return new Point(x, y);
    }

    public Point mapToComp(int x, int y) {
        Point p = mapToBoard(0, 0);
        return new Point(x - p.x, y - p.y);
    }
}
