package guitools.swing.component.dnd;

import java.awt.Point;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Listens to drags between DnDScrollPanes. A handler id names a pane (its name, or when it has
 * none the class name of the component dragged from or dropped on).
 */
public interface DnDListener {

	/**
	 * Whether a drag may start from the pane with this handler id.
	 */
	public boolean canDrag(String handlerId);

	/**
	 * Carries out a drag from the source pane dropped on the target pane at the point (in the
	 * coordinates of the component dropped on).
	 */
	public void transactDnD(String sourceHandlerId, String targetHandlerId, Point point);

	/**
	 * Told of every drop on a pane; a drag between panes is usually handed back to
	 * DnDScrollPane.analyseDnD.
	 */
	public void drop(DropTargetDropEvent dtde);
}
