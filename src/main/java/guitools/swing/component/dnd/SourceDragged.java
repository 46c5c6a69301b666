package guitools.swing.component.dnd;

import java.awt.dnd.DropTargetDropEvent;

/**
 * A dragged report object that inserts itself where it is dropped.
 */
public interface SourceDragged {

	public void insert(DropTargetDropEvent dtde);
}
