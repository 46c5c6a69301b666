package guitools.swing.component.treetable;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Nodes must be DefaultMutableTreeNode because of the casts below. Cell values come from
 * IUserObject user objects; other nodes show null and ignore edits.
 */
public class DefaultTreeTableModel extends AbstractTreeTableModel {

	/**
	 * Column 0 has type TreeTableModel.class, which marks the tree column. Names and types must be
	 * the same length, since the count comes from cNames while classes are indexed in cTypes.
	 */
	protected String[] cNames = { "God", "Alex.Stone", "Maria.Berg", "Tom.Field", "Nina.Hart" };

	protected Class[] cTypes = { TreeTableModel.class, String.class, String.class, String.class, String.class };

	/**
	 * Listed column indexes are read-only; null or empty means every column is editable. The array
	 * is kept by reference.
	 */
	public int[] columns = null;
	
	public void setForbidEditColumns(int[] columns) {
		this.columns = columns;
	}

	public DefaultTreeTableModel() {

		super();
		root = new DefaultMutableTreeNode("Root");
	}

	public DefaultTreeTableModel(Object root, String[] cName, Class[] cType) {

		super();
		this.root = root;
		cNames = cName;
		cTypes = cType;
	}

	@Override
    public void setColumnNames(String[] columns)
    {
		this.cNames = columns;        
    }

	@Override
    public void setColumnTypes(Class[] columns)
    {
		this.cTypes = columns;        
    }
	
	/**
	 * Adds <code>child</code> to the receiver at <code>index</code>. <code>child</code> will be messaged with
	 * <code>setParent</code>.
	 */
	public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent, int index) {
		
		// The insert comes first because nodesWereInserted reads the new child back by its index.
		parent.insert(newChild, index);
		int[] cIndex = new int[1];
		cIndex[0] = index;
		nodesWereInserted(parent, cIndex);
	}

	/**
	 * Message this to remove node from its parent. This will message nodesWereRemoved to create the appropriate event.
	 * This is the preferred way to remove a node as it handles the event creation for you.
	 */
	public void removeNodeFromParent(MutableTreeNode node) {

		MutableTreeNode parent = (MutableTreeNode) node.getParent();
		if (parent == null) {
			throw new IllegalArgumentException("node does not have a parent.");
		}

		int[] cIndex = new int[1];
		Object[] scNode = new Object[1];

		// The index must be taken before removal, since the node is no longer found under the
		// parent afterwards.
		cIndex[0] = parent.getIndex(node);
		parent.remove(cIndex[0]);
		scNode[0] = node;
		// The event carries the removed node because it can no longer be looked up by index.
		nodesWereRemoved(parent, cIndex, scNode);
	}

	/**
	 * Invoke this method after you've removed some TreeNodes from node. childIndices should be the index of the removed
	 * elements and is assumed to be sorted.
	 */
	public void nodesWereRemoved(TreeNode node, int[] childIndices, Object[] removedChildren) {

		if (node != null && childIndices != null) {
			fireTreeNodesRemoved(this, getPathToRoot(node), childIndices, removedChildren);
		}
	}

	/**
	 * Adds <code>child</code> at the end of the list of children of <code>parent</code>.
	 */
	public void addNode(MutableTreeNode child, MutableTreeNode parent) {
		addNode(child, parent, parent.getChildCount());
	}

	/**
	 * Adds <code>child</code> and makes it the child_index'th child of <code>parent</code>.
	 * 
	 * @exception ArrayIndexOutOfBoundsException
	 *                If <code>index</code> is out of bounds
	 */
	public void addNode(MutableTreeNode child, MutableTreeNode parent, int child_index) {
		parent.insert(child, child_index);
		int[] cIndex = new int[1];
		cIndex[0] = child_index;
		nodesWereInserted(parent, cIndex);
	}

	/**
	 * Invoke this method after you've inserted some TreeNodes into node. childIndices should be the index of the new
	 * elements and must be sorted in ascending order.
	 */
	public void nodesWereInserted(TreeNode node, int[] childIndices) {

		// No event for a null node or an empty index list. Children are read at their indices
		// after insertion.
		if (listenerList != null && node != null && childIndices != null && childIndices.length > 0) {
			int cCount = childIndices.length;
			Object[] newChildren = new Object[cCount];
			for (int counter = 0; counter < cCount; counter++) {
				newChildren[counter] = node.getChildAt(childIndices[counter]);
			}
			fireTreeNodesInserted(this, getPathToRoot(node), childIndices, newChildren);
		}
	}

	/**
	 * Sets root to be <code>root</code>.
	 */
	public void setRoot(Object root) {
		Object oldRoot = this.root;
		this.root = root;
		// Clearing a non-null root fires a structure change with a null path. Otherwise the new
		// root must be a TreeNode; if both are null nothing fires.
		if (root == null && oldRoot != null) {
			notifyStructureChanged(this, null);
		}
		else {
			nodeStructureChanged((TreeNode) root);
		}
	}

	private void notifyStructureChanged(Object source, TreePath path) {

		Object[] listenersList = listenerList.getListenerList();
		TreeModelEvent e = null;

		// Process the listeners last to first notifying
		// those that are interested in this event.
		for (int i = listenersList.length - 2; i >= 0; i -= 2) {
			if (listenersList[i] == TreeModelListener.class) {
				// Lazily create the event:
				if (e == null) {
					e = new TreeModelEvent(source, path);
				}
				((TreeModelListener) listenersList[i + 1]).treeStructureChanged(e);
			}
		}
	}

	/**
	 * Invoke this method if you've modified the TreeNodes upon which this model depends. The model will notify all of
	 * its listeners that the model has changed.
	 */
	public void nodeStructureChanged(TreeNode node) {

		if (node != null) {

			fireTreeStructureChanged(this, getPathToRoot(node), null, null);
		}
	}

	/**
	 * Builds the parents of node up to and including the root node, where the original node is the last element in the
	 * returned array. The length of the returned array gives the node's depth in the tree.
	 * 
	 * @param node
	 *            the TreeNode to get the path for
	 */
	public TreeNode[] getPathToRoot(TreeNode node) {
		return getPathToRoot(node, 0);
	}

	/**
	 * Builds the parents of node up to and including the root node, where the original node is the last element in the
	 * returned array. The length of the returned array gives the node's depth in the tree.
	 * 
	 * @param node
	 *            the TreeNode to get the path for
	 * @param someDepth
	 *            an int giving the number of steps already taken towards the root (on recursive calls), used to size
	 *            the returned array
	 */
	protected TreeNode[] getPathToRoot(TreeNode node, int someDepth) {
		// Depth counts up during recursion and the array is sized where the walk stops. Example:
		// root, A, B gives depth 3 for B, with root at index 0 and B at 2. A node outside this
		// root yields the chain up to its topmost ancestor; a null node at depth 0 returns null.
		TreeNode[] cPathNode;

		if (node == null) {
			if (someDepth == 0)
				return null;
			else
				cPathNode = new TreeNode[someDepth];
		}
		else {
			someDepth++;
			if (node == root) {
				cPathNode = new TreeNode[someDepth];
			}
			else {
				cPathNode = getPathToRoot(node.getParent(), someDepth);
			}
			cPathNode[cPathNode.length - someDepth] = node;
		}

		return cPathNode;
	}

	public int getColumnCount() {
		return cNames.length;
	}

	public String getColumnName(int column) {
		return cNames[column];
	}

	public int getChildCount(Object node) {
		return ((DefaultMutableTreeNode) node).getChildCount();
	}

	public Object getChild(Object node, int childIndex) {

		return ((DefaultMutableTreeNode) node).getChildAt(childIndex);
	}

	public void setValueAt(Object aValue, Object node, int column) {
		if (((DefaultMutableTreeNode) node).getUserObject() instanceof IUserObject) {
			((IUserObject) ((DefaultMutableTreeNode) node).getUserObject()).setValue(column, aValue);
		}
	}

	public Class getColumnClass(int column) {
		return cTypes[column];
	}

	public Object getValueAt(Object node, int column) {
		if (((DefaultMutableTreeNode) node).getUserObject() instanceof IUserObject) {
			return ((IUserObject) ((DefaultMutableTreeNode) node).getUserObject()).getValue(column);
		}
		else
			return null;
	}

	public boolean isCellEditable(Object node, int column) {
		
		if(columns == null || columns.length == 0)
			return true;
		else {
			
			int col_size = columns.length;			
			// A linear scan over the read-only columns.
			for(int i = 0; i < col_size; ++ i) {
				if(column == columns[i]) {
					return false;
				}
			}
		}
		
		return true;			
	}
}
