package guitools.swing.component.common.dnd;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * An empty transferable for drags that move something inside one component (e.g. a tab): it
 * carries no data, only lets the drag start.
 */
public class TransferableItem implements Transferable {

	/**
	 * One empty array shared by all instances.
	 */
	private static final DataFlavor[] FLAVORS = new DataFlavor[0];

	public DataFlavor[] getTransferDataFlavors() {
		return FLAVORS;
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return false;
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		// Always throws, since no flavor is supported.
		throw new UnsupportedFlavorException(flavor);
	}
}
