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
        // Looked up each time the container is added, so moving it under another board follows
        // along.
        tpb = TPaintBoard.boardOf(this);
    }

    public void removeNotify() {
        super.removeNotify();
        tpb = null;
    }

    public TPaintBoard getPaintBoard() {
        return tpb;
    }

    public void bringToTop() {
        TransparentPeer.bringToTop(this);
    }

    /**
     * While the container is on no board, a null board is passed, so the offsets of all ancestors
     * are added.
     */
    public Point mapToBoard(int x, int y) {
        return TPaintBoard.mapToBoard(this, tpb, x, y);
    }

    public Point mapToComp(int x, int y) {
        // Subtracts the container's own board offset; e.g. a container at (10, 20) on the board
        // maps board point (15, 25) to (5, 5).
        Point p = mapToBoard(0, 0);
        return new Point(x - p.x, y - p.y);
    }
}
