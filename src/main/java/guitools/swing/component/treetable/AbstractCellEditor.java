package guitools.swing.component.treetable;

import java.util.EventObject;
import java.util.function.BiConsumer;

import javax.swing.CellEditor;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

/**
 * A base cell editor that keeps its listeners and tells them when editing stops or is cancelled.
 */
public class AbstractCellEditor implements CellEditor {

	protected EventListenerList listenerList = new EventListenerList();

	public Object getCellEditorValue() {
		return null;
	}

	public boolean isCellEditable(EventObject e) {
		return true;
	}

	public boolean shouldSelectCell(EventObject anEvent) {
		return false;
	}

	public boolean stopCellEditing() {
		fireEditingStopped();
		return true;
	}

	public void cancelCellEditing() {
		fireEditingCanceled();
	}

	public void addCellEditorListener(CellEditorListener l) {
		listenerList.add(CellEditorListener.class, l);
	}

	public void removeCellEditorListener(CellEditorListener l) {
		listenerList.remove(CellEditorListener.class, l);
	}

	/**
	 * Notifies all listeners that editing stopped.
	 */
	protected void fireEditingStopped() {
		fire(CellEditorListener::editingStopped);
	}

	/**
	 * Notifies all listeners that editing was cancelled.
	 */
	protected void fireEditingCanceled() {
		fire(CellEditorListener::editingCanceled);
	}

	/**
	 * Tells the listeners, the last added first, through the given method; the event is only made
	 * when there is a listener.
	 */
	private void fire(BiConsumer<CellEditorListener, ChangeEvent> method) {
		Object[] listeners = listenerList.getListenerList();
		ChangeEvent e = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == CellEditorListener.class) {
				if (e == null) {
					e = new ChangeEvent(this);
				}
				method.accept((CellEditorListener) listeners[i + 1], e);
			}
		}
	}
}
