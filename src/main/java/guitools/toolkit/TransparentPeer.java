package guitools.toolkit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;

/**
 * A component drawn on a TPaintBoard: it can be raised above its siblings and map points between
 * its own space and the board's.
 */
public interface TransparentPeer {

    /** Raises the component, and each transparent ancestor, to the front. */
    public void bringToTop();

    /** Maps a point of the component to the board. */
    public Point mapToBoard(int x, int y);

    /** Maps a point of the board to the component. */
    public Point mapToComp(int x, int y);

    /** Raises the component to the front of its parent, and a transparent parent in turn. */
    public static void bringToTop(Component comp) {
        Container parent = comp.getParent();
        if (parent != null) {
            // Adding at index 0 moves a child that is already there to the front, and AWT paints
            // index 0 on top.
            parent.add(comp, 0);
            // Each transparent ancestor is raised in turn, up to the first parent that is not one.
            if (parent instanceof TransparentPeer)
                ((TransparentPeer) parent).bringToTop();
        }
    }
}
