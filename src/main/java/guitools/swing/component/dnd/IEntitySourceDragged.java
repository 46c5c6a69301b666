package guitools.swing.component.dnd;

import java.awt.dnd.DropTargetDropEvent;

/**
 * A dragged catalog entity that inserts itself where it is dropped.
 */
public interface IEntitySourceDragged {

	public void insertEntity(DropTargetDropEvent dtde);
}
