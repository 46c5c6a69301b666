package guitools.swing.component.treetable;

import java.util.EventObject;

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
		Object[] listeners = listenerList.getListenerList();
		ChangeEvent e = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == CellEditorListener.class) {
				if (e == null) {
					e = new ChangeEvent(this);
				}
				((CellEditorListener) listeners[i + 1]).editingStopped(e);
			}
		}
	}

	/**
	 * Notifies all listeners that editing was cancelled.
	 */
	protected void fireEditingCanceled() {
		Object[] listeners = listenerList.getListenerList();
		ChangeEvent e = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == CellEditorListener.class) {
				if (e == null) {
					e = new ChangeEvent(this);
				}
				((CellEditorListener) listeners[i + 1]).editingCanceled(e);
			}
		}
	}
}
