/*
 * Extends EditablePeer for containers that accept dropped components, find the editable parent
 * under a point and select children in a rectangle.
 */
package guitools.component;

import java.awt.Container;
import java.awt.Rectangle;
import java.util.Vector;

public interface EdContainerPeer extends EditablePeer {
	boolean canBeThrownIn();
	Container getCurrentEditableParent(int x, int y, int edCtrls);
	Container getCurrentEditableParent(EditablePeer peer, int x, int y, int edCtrls);
	boolean selectChildren(Vector vector, Rectangle rect);
}
