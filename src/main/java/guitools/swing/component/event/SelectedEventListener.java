package guitools.swing.component.event;

import com.mirevo.designer.jec.TreeSelectedChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the TreeSelectedChangeListeners of a tree or list and tells them each newly selected
 * item (null when nothing is selected).
 */
public abstract class SelectedEventListener {

	private List listeners = new ArrayList();

	public void addTreeSelectedChangeListener(TreeSelectedChangeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeTreeSelectedChangeListener(TreeSelectedChangeListener listener) {
		listeners.remove(listener);
	}

	public void removeAllTreeSelectedChangeListener() {
		listeners.clear();
	}

	public List getTreeSelectedChangeListeners() {
		return new ArrayList(listeners);
	}

	protected void fireSelectedChanged(Object selected) {
		Object[] all = listeners.toArray();
		for (int i = 0; i < all.length; i++) {
			((TreeSelectedChangeListener) all[i]).valueChanged(selected);
		}
	}
}
