package guitools.swing.component.treetable;

import java.util.function.BiConsumer;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Keeps the root and the tree model listeners of a TreeTableModel; subclasses give the columns
 * and the children.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel {

	protected Object root;

	protected EventListenerList listenerList = new EventListenerList();

	public AbstractTreeTableModel() {
	}

	public AbstractTreeTableModel(Object root) {
		this.root = root;
	}

	public Object getRoot() {
		return root;
	}

	public boolean isLeaf(Object node) {
		return getChildCount(node) == 0;
	}

	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	/**
	 * Linear search for the child among the children of parent; -1 when it is not there.
	 */
	public int getIndexOfChild(Object parent, Object child) {
		for (int i = 0; i < getChildCount(parent); i++) {
			if (getChild(parent, i).equals(child)) {
				return i;
			}
		}
		return -1;
	}

	public void addTreeModelListener(TreeModelListener l) {
		listenerList.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		listenerList.remove(TreeModelListener.class, l);
	}

	protected void fireTreeNodesChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
		fire(source, path, childIndices, children, TreeModelListener::treeNodesChanged);
	}

	protected void fireTreeNodesInserted(Object source, Object[] path, int[] childIndices, Object[] children) {
		fire(source, path, childIndices, children, TreeModelListener::treeNodesInserted);
	}

	protected void fireTreeNodesRemoved(Object source, Object[] path, int[] childIndices, Object[] children) {
		fire(source, path, childIndices, children, TreeModelListener::treeNodesRemoved);
	}

	protected void fireTreeStructureChanged(Object source, Object[] path, int[] childIndices, Object[] children) {
		fire(source, path, childIndices, children, TreeModelListener::treeStructureChanged);
	}

	/**
	 * Tells the tree model listeners, the last added first, through the given method; the event
	 * is only made when there is a listener.
	 */
	private void fire(Object source, Object[] path, int[] childIndices, Object[] children,
			BiConsumer<TreeModelListener, TreeModelEvent> method) {
		Object[] listeners = listenerList.getListenerList();
		TreeModelEvent e = null;
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == TreeModelListener.class) {
				if (e == null) {
					e = new TreeModelEvent(source, path, childIndices, children);
				}
				method.accept((TreeModelListener) listeners[i + 1], e);
			}
		}
	}

	public Class getColumnClass(int column) {
		return Object.class;
	}

	/**
	 * Only the tree column is editable, so that its events reach the tree.
	 */
	public boolean isCellEditable(Object node, int column) {
		return getColumnClass(column) == TreeTableModel.class;
	}

	public void setValueAt(Object aValue, Object node, int column) {
	}
}
