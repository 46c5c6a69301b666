package guitools.swing.component.common.tree;

import guitools.swing.component.common.IDnD;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Simple Tree with helper methods for DnD.
 */
public class DnDTree extends JTree implements IDnD {

	private static final long serialVersionUID = -2237617567326299873L;

	/**
	 * Keeps the JTree default model; autoscroll is turned on so a drag near the edge scrolls the
	 * tree.
	 */
	public DnDTree() {
	    
		this.setAutoscrolls(true);
	}
	
	/**
	 * Constructor
	 * creates a tree with the given root, shows the root
	 * and sets autoscroll to true
	 * @param root to be added to Tree
	 */
	public DnDTree(DefaultMutableTreeNode root) {
		
		this.setAutoscrolls(true);
		DefaultTreeModel model = new DefaultTreeModel(root);
		this.setModel(model);
		setRootVisible(true);
	}
	
	/**
	 * Unlike the root constructor, this hides the root, so only its children show as top-level
	 * rows.
	 */
	public void addRoot(DefaultMutableTreeNode root) {
		DefaultTreeModel model = new DefaultTreeModel(root);
		this.setModel(model);
		setRootVisible(false);
	}
	
	/**
	 * Helper method for DnD
	 * makes a deep copy of DefaultMutableTreeNode src (sharing the UserObject)
	 * and returns the new Node.
	 */
	static public DefaultMutableTreeNode makeDeepCopy(DefaultMutableTreeNode src) {
		
		// Children are copied recursively, so the copy can be added elsewhere without detaching
		// the source nodes; user objects stay shared.
		DefaultMutableTreeNode dst = new DefaultMutableTreeNode(src.getUserObject());
		Enumeration e = src.children();
		while (e.hasMoreElements())
			dst.add(makeDeepCopy((DefaultMutableTreeNode) e.nextElement()));
		return dst;
	}
	
	/**
	 * returns the last TreeNode of the current selection path
	 * @return selected TreeNode, or null if nothing is selected
	 */
	public DefaultMutableTreeNode getSelectionNode() {
		
		// Only the last component of the first selection path is returned; with multiple selection
		// the other paths are ignored.
		DefaultMutableTreeNode aNode=null;
		TreePath tPath= this.getSelectionPath();
		if(tPath!=null){
			aNode = (DefaultMutableTreeNode) tPath.getLastPathComponent();
		    return aNode;
		}
		
		return null;
	}
	
	/**
	 * inserts a node into the model of the DnDTree
	 * @param newTreeNode - the parent TreeNode that receives the child
	 * @param anUserObjectNode - the TreeNode appended as last child
	 */
	public void addNode(DefaultMutableTreeNode newTreeNode, DefaultMutableTreeNode anUserObjectNode) {
		
		   ( (DefaultTreeModel) getModel()).insertNodeInto(anUserObjectNode, newTreeNode,newTreeNode.getChildCount());
		   ( (DefaultTreeModel) getModel()).nodeStructureChanged(newTreeNode);
	}
	
	/** 
	 * removes the given TreeNode from its parent, if the node is not null
	 */
	public void removeCurrentNode(DefaultMutableTreeNode currentTreeNode) {
		
		if (currentTreeNode != null) {
			// Nodes are detached directly on the tree node, then the model is told to rebuild the
			// parent's view.
			MutableTreeNode parent = (MutableTreeNode)(currentTreeNode.getParent());
		    if (parent != null) {
		    	parent.remove(currentTreeNode);
		    }
		    ( (DefaultTreeModel) getModel()).nodeStructureChanged(parent);
		}
	}
	
	/**
	 * Keeps the selected node itself and drops only its children; nothing happens when there is no
	 * selection.
	 */
	public void removeSelectedNodeChild() {
		
		DefaultMutableTreeNode tNode = null;
		TreePath tPath = this.getSelectionPath();
		if (tPath != null) {
			tNode = (DefaultMutableTreeNode)tPath.getLastPathComponent();
			if(tNode != null) {
				if (tNode.getChildCount() > 0)
			    	tNode.removeAllChildren();
			}
			( (DefaultTreeModel) getModel()).nodeStructureChanged(tNode);
		}
	}
	
	/** 
	 * removes the given TreeNode from its parent
	 */
	public void removeNode(DefaultMutableTreeNode aUserObjectNode) {
		
		// A null node throws here, unlike removeCurrentNode, which checks for null first.
		MutableTreeNode parent = (MutableTreeNode)(aUserObjectNode.getParent());
	    if (parent != null) {
	    	parent.remove(aUserObjectNode);
	    }
	    ( (DefaultTreeModel) getModel()).nodeStructureChanged(parent);
	}
	
	/**
	 * Replaces TreeNodes in the TreeModel
	 * @param oldInstance - node to be replaced
	 * @param newInstance - node that takes its place and children
	 */
	public void replaceNode(DefaultMutableTreeNode oldInstance, DefaultMutableTreeNode newInstance){
		
		// A root or detached node has no parent, so it is left alone and nothing is replaced.
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode)(oldInstance.getParent());
	    if (parent==null) return;
	    int idx = parent.getIndex(oldInstance);
	
	    if(idx!=-1){
	        // move the oldInstance children
	        while(oldInstance.getChildCount()>0){
	            // Index 0 is taken every pass because add detaches the child from oldInstance,
	            // which shifts the rest down.
	            newInstance.add((MutableTreeNode)oldInstance.getChildAt(0));
	        }
	
	        // Replace the oldInstance Child by the newInstance child
	        // keep the index they share
	        parent.remove(idx);
	        // Inserting at the old index keeps sibling order; for example, replacing child 2 of 4
	        // leaves the new node at 2.
	        parent.insert(newInstance,idx);
	
	        ( (DefaultTreeModel) getModel()).nodeStructureChanged(parent);
	        if(newInstance.getChildCount()>0){
	            // Expanding down to the first leaf opens every level of the moved subtree before
	            // the new node is selected.
	            this.expandPath(new TreePath(newInstance.getFirstLeaf().getPath()));
	            this.setSelectionPath(new TreePath(newInstance.getPath()));
	        }
	    }
	}
}
