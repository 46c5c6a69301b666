package guitools.swing.dialog;

import java.awt.Container;

/**
 * Remembers the bounds of a container built from a layout.
 */
public interface ContainerBounds {

    public void saveBounds(Container container);
}
