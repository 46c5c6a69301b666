package guitools.swing.component.dnd;

import java.awt.Component;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * A scroll pane whose view can be dragged onto another DnDScrollPane. A drag starts only when a
 * DnDListener allows it for the pane's handler id; every drop on the pane goes to its
 * DnDListeners, which hand drags between panes to analyseDnD.
 * 
 * The handler id of a pane is its name; a pane without a name uses the class name of the
 * component dragged from or dropped on (the view, or the viewport for its empty part).
 */
public class DnDScrollPane extends JScrollPane implements DragGestureListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries the handler id of the pane a drag started from.
	 */
	private static final DataFlavor HANDLER_FLAVOR = new DataFlavor(HandlerSelection.class, "DnD Handler");

	private Vector listeners = new Vector();

	private Component dragView;

	public DnDScrollPane() {
		super();
		DropAdapter adapter = new DropAdapter();
		new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, adapter, true);
		new DropTarget(getViewport(), DnDConstants.ACTION_COPY_OR_MOVE, adapter, true);
	}

	public DnDScrollPane(Component view) {
		this();
		setViewportView(view);
	}

	public void addDnDListener(DnDListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeDnDListener(DnDListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Makes the view a drag source and a drop target of this pane.
	 */
	public void setViewportView(Component view) {
		super.setViewportView(view);
		if (view != null && view != dragView) {
			dragView = view;
			DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(view,
					DnDConstants.ACTION_COPY_OR_MOVE, this);
			new DropTarget(view, DnDConstants.ACTION_COPY_OR_MOVE, new DropAdapter(), true);
		}
	}

	/**
	 * Returns the DnDScrollPane whose view, viewport or itself received the drop; null if none.
	 */
	public static DnDScrollPane getDnDScrollPane(DropTargetDropEvent dtde) {
		Component c = ((DropTarget) dtde.getSource()).getComponent();
		if (c instanceof DnDScrollPane) {
			return (DnDScrollPane) c;
		}
		return (DnDScrollPane) SwingUtilities.getAncestorOfClass(DnDScrollPane.class, c);
	}

	public String getHandlerId(Component c) {
		return getName() != null ? getName() : c.getClass().getName();
	}

	public void dragGestureRecognized(DragGestureEvent dge) {
		String id = getHandlerId(dge.getComponent());
		for (int i = 0; i < listeners.size(); i++) {
			if (((DnDListener) listeners.get(i)).canDrag(id)) {
				dge.startDrag(DragSource.DefaultMoveDrop, new HandlerSelection(id));
				return;
			}
		}
	}

	/**
	 * Reads the source pane of a drag between panes and lets the listener carry it out; other
	 * drops are rejected.
	 */
	public void analyseDnD(DropTargetDropEvent dtde, DnDListener listener) {
		Transferable t = dtde.getTransferable();
		if (!t.isDataFlavorSupported(HANDLER_FLAVOR)) {
			dtde.rejectDrop();
			return;
		}
		try {
			dtde.acceptDrop(DnDConstants.ACTION_MOVE);
			String source = ((HandlerSelection) t.getTransferData(HANDLER_FLAVOR)).id;
			Component target = ((DropTarget) dtde.getSource()).getComponent();
			Point point = dtde.getLocation();
			if (target == this) {
				target = getViewport();
				point = SwingUtilities.convertPoint(this, point, target);
			}
			listener.transactDnD(source, getHandlerId(target), point);
			dtde.dropComplete(true);
		}
		catch (UnsupportedFlavorException e) {
			dtde.dropComplete(false);
		}
		catch (java.io.IOException e) {
			dtde.dropComplete(false);
		}
	}

	class DropAdapter extends DropTargetAdapter {

		public void drop(DropTargetDropEvent dtde) {
			Object[] all = listeners.toArray();
			if (all.length == 0) {
				dtde.rejectDrop();
				return;
			}
			for (int i = 0; i < all.length; i++) {
				((DnDListener) all[i]).drop(dtde);
			}
		}
	}

	static class HandlerSelection implements Transferable {

		private String id;

		HandlerSelection(String id) {
			this.id = id;
		}

		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { HANDLER_FLAVOR };
		}

		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return HANDLER_FLAVOR.equals(flavor);
		}

		public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
			if (!isDataFlavorSupported(flavor)) {
				throw new UnsupportedFlavorException(flavor);
			}
			return this;
		}
	}
}
