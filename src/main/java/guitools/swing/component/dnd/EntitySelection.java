package guitools.swing.component.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * The transferable of a dragged catalog entity, in DataFlavorConstants.ENTITY_FLAVOR.
 */
public class EntitySelection implements Transferable {

	private static final DataFlavor[] FLAVORS = { DataFlavorConstants.ENTITY_FLAVOR };

	private Object entity;

	public EntitySelection(Object entity) {
		this.entity = entity;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return FLAVORS.clone();
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DataFlavorConstants.ENTITY_FLAVOR.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return entity;
	}
}
