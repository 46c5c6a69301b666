/*
 * Swing tree of ElementTreeNode hierarchies that opens every node and maps selected rows to and
 * from the nodes' user objects. setSelectedNode and getSeletedNode share the selectedObjects
 * array, so a read with nothing selected returns whatever was last stored. refresh puts in a model
 * built from a NodeBuilder, along with a new renderer and editor, and takes the remembered
 * ElementSelectionListener off during the swap. Tooltips show the rendered label of the row under
 * the mouse.
 */
package com.mirevo.designer.ui.elementtree;

import com.mirevo.designer.convert.elementtree.NodeBuilder;
import com.mirevo.designer.ui.viewers.strategy.BasicUIMediator;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ElementsTree extends JTree {

	public static final long serialVersionUID = -688369038422541650L;

	private TreeSelectionListener selectionListener;
	
	private Object[] selectedObjects;
	
	public Object[] getObjs() {
		return selectedObjects;
	}

	public void setObjs(Object[] objs) {
		this.selectedObjects = objs;
	}

	/**
	 * Constructor for ElementsTree.
	 * @param model
	 */
	public ElementsTree(TreeModel model) {
		super(model);
		setShowsRootHandles(true);
		// The model root must be an ElementTreeNode, or this cast throws.
		expand((ElementTreeNode)model.getRoot());
		setEditable(true);
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	private void expand(ElementTreeNode root) {
		if ( root == null ) return;
		Enumeration nodes = root.depthFirstEnumeration();
		int i = -1;
		while ( nodes.hasMoreElements() ) {
			nodes.nextElement();
			i++;
		}
		
		// i ends as the node count minus one, and rows are opened top down, each adding its
		// children below; e.g. a root with two children of one child each has 5 nodes, i=4, and
		// rows 0 to 3 open the root, the first child, its leaf (no effect) and the second child.
		for ( int m = 0; m < i; m++ ) {
			this.expandRow(m);
		}

	}

	/**
	 * select a node
	 * @param objs The UserObjects of the nodes to be selected
	 */
	public void setSelectedNode(Object[] objs) {
		if (objs == null) {
			setSelectionRow(0);
		}else{
			selectedObjects = objs;
			int[] selectedRows = new int[objs.length];
			for(int i = 0;i<objs.length; i++){
				ElementTreeNode root = (ElementTreeNode)getModel().getRoot();
				ElementTreeNode tn = null;
				
				Object obj =objs[i];
				for (Enumeration nodes =root.depthFirstEnumeration(); nodes.hasMoreElements();) {
					tn = (ElementTreeNode) nodes.nextElement();
					// Matches by equals on the user object and takes the first depth-first hit; an
					// object with no match leaves its slot at 0, which selects the root row.
					if (tn.getUserObject().equals(obj)) {
						// Opening the parent makes the node viewable, so getRowForPath gives a
						// real row rather than -1.
						expandToNode(tn);
						selectedRows[i] = getRowForPath(new TreePath(tn.getPath()));
						break;
					}
				}
			}
			setSelectionRows(selectedRows);

		}
	}
	
	public Object[] getSeletedNode(){
		TreePath[] paths = getSelectionModel().getSelectionPaths();
		// With nothing selected the array stays as it was.
		if(paths != null){
			selectedObjects = new Object[paths.length];
			for(int i = 0; i < paths.length; i++){
				selectedObjects[i] = ((DefaultMutableTreeNode)paths[i].getLastPathComponent()).getUserObject();
			}
		}
		return selectedObjects;
	}

	private void expandToNode(TreeNode node) {
		if (node.getParent() != null) {
			TreeNode p = node.getParent();
			expandPath(new TreePath(((ElementTreeNode)p).getPath()));
		} else {
			if (node.getChildCount() > 0)
				expandPath(new TreePath(((ElementTreeNode)node).getPath()));
		}
	}

	public void addTreeSelectionListener(TreeSelectionListener l) {
		super.addTreeSelectionListener(l);
		// Only an ElementSelectionListener is remembered, so refresh can remove it and add it
		// back.
		if(l instanceof ElementSelectionListener)
			selectionListener = l;
	}
	
	public TreeSelectionListener getTreeSelectionListener(){
		return selectionListener;
	}
	
	public void refresh(BasicUIMediator mediator, NodeBuilder builder){
		ElementTreeNode root = builder.getElementTreeNode();
		TreeModel tm = new ElementsTreeModel(root);
		// Removed so the selection clearing done by setModel does not reach it.
		removeTreeSelectionListener(selectionListener);
		setModel(tm);
		ElementsTreeCellRenderer elementsCellRenderer = new ElementsTreeCellRenderer();
		setCellRenderer(elementsCellRenderer);
		ElementCellEditor treeEditor = new ElementCellEditor(this,elementsCellRenderer);
		treeEditor.setViewMediator(mediator);
		setCellEditor(treeEditor);
		expand((ElementTreeNode)tm.getRoot());
		addTreeSelectionListener(selectionListener);
	}
	
	public boolean isEditable(){
		ElementTreeNode node=null;
		if((node=(ElementTreeNode) getLastSelectedPathComponent())!=null){
			ElementTreeNode root = (ElementTreeNode)getModel().getRoot();
			// The root row is never editable; with no selection editing is allowed.
			if(node==root) return false;
		}
		return true;
	}
	
	public String getToolTipText(MouseEvent event) { 
		if(getRowForLocation(event.getX(),event.getY())==-1) return null;
		TreePath curPath = getPathForRow(getRowForLocation(event.getX(),event.getY()));
		if (curPath == null) 
			return null;
		Object obj = curPath.getLastPathComponent();
		if (obj == null) 
			return null;
		Component curComponent = getCellRenderer().getTreeCellRendererComponent( 
			this,obj,false,false,false,getRowForLocation(event.getX(),event.getY()),false); 
		// Tooltip text is the renderer's label, so the cast needs a DefaultTreeCellRenderer such
		// as the one set in refresh.
		return ((DefaultTreeCellRenderer)curComponent).getText(); 
	}	

}
