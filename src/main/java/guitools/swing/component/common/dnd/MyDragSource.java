/*
 * Extends DragSource so that the DragSourceContext it creates for a drag is kept in a field and
 * can be read back through getDsc; before any drag has started, getDsc returns null.
 */
package guitools.swing.component.common.dnd;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceListener;

public class MyDragSource extends DragSource {
	private static final long serialVersionUID = 1650909640777047202L;
	DragSourceContext dragSourceContext = null;

	public DragSourceContext getDsc() {
		return dragSourceContext;
	}

	protected DragSourceContext createDragSourceContext(
			DragGestureEvent dge, Cursor c,
			Image i, Point p, Transferable t, final DragSourceListener dsl) {
		// Each new drag replaces the stored context, so getDsc always gives the context of the
		// most recent drag.
		dragSourceContext = new DragSourceContext(dge, c, i, p, t, dsl);
		return dragSourceContext;
	}
}
