package guitools.swing.component.dnd;

import java.awt.dnd.DropTargetDropEvent;

/**
 * Told of the drop of a catalog entity (DataFlavorConstants.ENTITY_FLAVOR).
 */
public interface DnDEntityListener {

	public void dropEntity(DropTargetDropEvent dtde);
}
