/*
 * Backs the editing of a hierarchical data set. It keeps a tree of the data set's chosen tables
 * and fields, built from the source query, and a working filter expression. Insertions copy nodes
 * from the source tree and rebuild the chain of table nodes between a dropped node and the nearest
 * node already present, so each entry sits under its real ancestors. Removals and moves edit the
 * tree through its DefaultTreeModel and then reload it. applyConditions splits the working
 * expression into one part per table branch and registers each part as a where formula on the
 * query. It records the formula names on the data set and then notifies the catalog.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.convert.cbuilders.BuilderNUHDSTable;
import com.mirevo.designer.convert.cbuilders.BuilderNUObjectNode;
import com.mirevo.designer.convert.cbuilders.BuilderTUQueryDataSetTree;
import com.mirevo.designer.convert.cbuilders.BuilderTURptHDSTree;
import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ECatalogTree;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ExpandTree;
import guitools.swing.toolkit.TreeNodeManager;

import java.awt.Container;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jet.controls.JetContainable;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.ExpressionToolKit;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.IExpressionFactory;
import jet.dataengine.api.expression.IUnCheckedExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedBinaryExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedMultiExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedSingleExpression;
import jet.dataengine.api.expression.tuple.IUnCheckedTripleExpression;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.ireport.IReport;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;
import jet.universe.JetUHDSWhereFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.psql.HDSNameFinder;
import jet.universe.psql.HDSWhereParser;

import toolkit.db.DbTools;
import toolkit.db.sql.CritNode;
import toolkit.db.sql.NameFinder;
import toolkit.db.sql.WCParser;

// Holds the view trees and the where conditions of an HDS data set.
public class DataSetHDSInfo extends DataSetInfo {
	/**
	 * The data set view. Code below casts it to ECatalogTree to reach `top`, whose child count
	 * decides emptiness, and casts its model to DefaultTreeModel for every insert, removal and
	 * reload.
	 */
	JTree hdsTree;
	/**
	 * Builds hdsTree; selection listeners are registered on it rather than on the JTree.
	 */
	BuilderTURptHDSTree hdsTreeBuilder = null;
	/**
	 * Resolved from the data set and query names; it feeds the source tree, the HDSNameFinder used
	 * in parsing, and the where formulas written by applyConditions.
	 */
	public JetUHierDataSource hdsQuery = null;
	/**
	 * Built on the first call to getDataSetSourceView and reused after that.
	 */
	JTree  sourceTree;
	/**
	 * Working expression edited by the caller; it reaches the data set only through
	 * applyConditions. It stays null when cloning fails or when the second constructor is used.
	 */
	IExpression conditionExpr;
	/**
	 * Null after the second constructor until setHDSDataSet is called; applyConditions returns
	 * false while it is null.
	 */
	public JetRptHDSDataSet hdsDataSet;
	private ExpressionTree whereTree = null;


	/**
	 * Opens an existing data set: the tree builder receives the data set, so the view is built for
	 * it, and its conditions are cloned into conditionExpr.
	 */
	public DataSetHDSInfo(JetRptHDSDataSet ds, IReport report) {
		super(ds, report);
		type = 3;
		hdsDataSet = ds;
		hdsQuery = (JetUHierDataSource) DesignerWrapAPI.getQueriableByResourceName(dsName, queryName);
		hdsTreeBuilder = new BuilderTURptHDSTree(hdsQuery, ds);
		hdsTreeBuilder.build();
		hdsTree = (JTree) hdsTreeBuilder.getEComponent();
		
		// A ConditionException is only printed, leaving conditionExpr null, which applyConditions
		// then treats as "no conditions".
		try{
		  conditionExpr = ExpressionToolKit.cloneExpression(ds.getConditions());
		}catch(ConditionException e){
		    e.printStackTrace();
		}
	}
	
	
	/**
	 * Opens without a JetRptHDSDataSet: the builder gets null, and hdsDataSet and conditionExpr
	 * both stay null.
	 */
	public DataSetHDSInfo(int type, IReport report, String mode, String key, String dsName, String queryName, String lastEditDate) {
      super(type, report, mode, key, dsName, queryName, lastEditDate);
      
      this.type = 3;
      hdsQuery = (JetUHierDataSource) DesignerWrapAPI.getQueriableByResourceName(dsName, queryName);
	  hdsTreeBuilder = new BuilderTURptHDSTree(hdsQuery, null);
	  hdsTreeBuilder.build();
	  hdsTree = (JTree) hdsTreeBuilder.getEComponent();
	  // Only this constructor limits the tree to one selected node at a time; the other keeps the
	  // builder's own mode.
	  hdsTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	  
	}  
	
	public void setHDSTree(JTree hdsTree){
		this.hdsTree = hdsTree;
	}
	
	public JTree getHDSTree(){
		return hdsTree;
	}

	public void setExpressionTree(ExpressionTree whereTree){
	           this.whereTree = whereTree;
	        }

	public ExpressionTree getExpressionTree(){
	           return whereTree;
	}

	/**
	 * Builds the source tree only once, with builder filter 0, and expands every node from the
	 * root.
	 */
	JComponent getDataSetSourceView() {
		if(sourceTree == null){
			cTreeBuilder = new BuilderTUQueryDataSetTree(hdsQuery, report);
			cTreeBuilder.setFilter(0);
			cTreeBuilder.build();
		    sourceTree = (JTree)cTreeBuilder.getEComponent();
		    ExpandTree.expandTree(sourceTree, (DefaultMutableTreeNode)sourceTree.getModel().getRoot()); 
		}
		// Runs on every call, so each caller starts with no node selected in the shared tree.
		sourceTree.setSelectionPath(null);
		return sourceTree;
	}

	JComponent getDataSetView() {
	    return hdsTree;
	}
	
	void addDataSetViewSelectionListener(TreeSelectedChangeListener listener) {
		hdsTreeBuilder.addTreeSelectedChangeListener(listener);
	}

	void addElement(ETreeNode obj) {
		insertElementNode(obj);
	}

	void removeElement(ETreeNode obj) {
		removeElementNode(obj);
	}
	
	void removeAllElements(){
		clearElements();
	}

	void upElement(ETreeNode obj) {
	   moveElementUp(obj);	
	}

	void downElement(ETreeNode obj) {
		moveElementDown(obj);  
	}

	/**
	 * Only type 22 nodes with at least one sibling table are checked by position. Any other node
	 * reports true, so it counts as both first and last. The position is taken among the parent's
	 * non-leaf table children only, so leaf entries beside them are ignored.
	 */
	boolean isFirstElement(ETreeNode obj) {
	    if (obj.iDataType != 22 || !hasSiblings(obj))  
	    	return true;
	    return isFirstChild(obj);
	}

	/**
	 * Same rule as isFirstElement, checked against the last entry of the parent's child-table
	 * list.
	 */
	boolean isLastElement(ETreeNode obj) {
		if (obj.iDataType != 22 || !hasSiblings(obj))  
	    	return true;
		return isLastChild(obj); 
	}

	/**
	 * With status 1, only type 23 nodes, or type 22 nodes that have a sibling table, can be
	 * removed; with any other status every node can be removed.
	 */
	boolean bCanRemoveElement(ETreeNode obj) {
	    if(status == 1)
	    	return (obj.iDataType == 23
	                        || obj.iDataType == 22 && hasSiblings(obj));
	     return true;
	}
	
	/**
	 * Status 1 counts as empty whatever the tree holds; otherwise the tree is empty when `top` has
	 * no children.
	 */
	boolean isEmpty(){
		return status == 1 
			|| ((ECatalogTree)hdsTree).top.getChildCount() == 0;
	}

   boolean bSupportBusinessLogic(){
	   return false;
   }
	
	/**
	 * Adds a node dragged from the source tree. A node already shown is ignored; otherwise the
	 * code either builds a new chain from the root (tree empty) or attaches to the closest
	 * ancestor already present.
	 */
	private void insertElementNode(ETreeNode obj) {
		DefaultMutableTreeNode objectNode = null;
		// Looks the user object up breadth-first in hdsTree, so dropping the same field or table
		// twice adds nothing.
		if (TreeNodeManager.getNodeFromObjectBreadth(hdsTree, obj.getUserObject()) != null)
			return;
		// Empty tree: the whole ancestor chain has to be built from scratch and inserted under the
		// model root.
		if( ((ECatalogTree)hdsTree).top.getChildCount() == 0){
		    // Type 23 nodes carry a JetUHDSField; its parent object is the table to build.
		    if(obj.iDataType == 23){
		    	JetUHDSTable table = (JetUHDSTable)((JetUHDSField)obj.getUserObject()).getParent();
		    	BuilderNUObjectNode tableObjectNode = new BuilderNUObjectNode(table);
            	ETreeNode tableNode= tableObjectNode.build(table);
            	Vector tables = table.getTables();
                // The table has nested tables, so their nodes are added along with the dropped
                // field.
                if(tables != null && tables.size()>0){
                	ETreeNode objectTreeNode = null;
                	if(table instanceof JetUHierDataSource){
                		// The tree is empty here, so findNodeIndex finds nothing and returns -1,
                		// and the field goes in at position 0.
                		tableNode.insert(tableObjectNode.build(obj.getUserObject()), findNodeIndex(obj) + 1);
                		// appendToTree copies the table, puts the field first and then copies
                		// every nested table with its fields.
                		objectTreeNode = appendToTree(obj, tableNode);
                	} else {
	                	// Ancestors are wrapped first, so objectTreeNode is the outermost ancestor
	                	// with tableNode nested inside it.
	                	objectTreeNode = wrapInParentNodes(tableNode, table);
	                	Vector childNodes = table.getChildren();
	                	for(int i = 0; i< childNodes.size(); i++){
	                		// Only the dropped field is added among the table's field children.
	                		// Each child table is appended as a complete subtree built by
	                		// BuilderNUHDSTable, and other children are skipped.
	                		if(obj.getUserObject() == childNodes.get(i)){
	                			tableNode.insert(tableObjectNode.build(obj.getUserObject()), findNodeIndex(obj) + 1);
	                		}else{
	                			if(childNodes.get(i) instanceof JetUHDSTable){
		                			BuilderNUHDSTable childTableNode = new BuilderNUHDSTable((JetUHDSTable)childNodes.get(i));
		                			childTableNode.build();
		                			tableNode.add(childTableNode.getETreeNode());
	                			}
	                		}
	                		
	               		
	                	}
                	}
                	
                	// The finished chain goes under the model root at the end. The model is then
                	// reloaded and expanded so the new nodes are visible.
                	ETreeNode rootNode = (ETreeNode)((DefaultTreeModel)hdsTree.getModel()).getRoot();
                	((DefaultTreeModel)hdsTree.getModel()).insertNodeInto(objectTreeNode, rootNode, rootNode.getChildCount());
                	((DefaultTreeModel)hdsTree.getModel()).reload();
                    ExpandTree.expandTree(hdsTree, rootNode);
                }else{
                	// A table with no nested tables needs only its ancestors and the dropped
                	// field.
                	ETreeNode objectTreeNode = wrapInParentNodes(tableNode, table);
                	tableNode.insert(tableObjectNode.build(obj.getUserObject()), findNodeIndex(obj) + 1);
                	ETreeNode rootNode = (ETreeNode)((DefaultTreeModel)hdsTree.getModel()).getRoot();
                	((DefaultTreeModel)hdsTree.getModel()).insertNodeInto(objectTreeNode, rootNode, rootNode.getChildCount());
                	((DefaultTreeModel)hdsTree.getModel()).reload();
                    ExpandTree.expandTree(hdsTree, rootNode);
                }
		    } else if(obj.iDataType == 22 || obj.iDataType == 21){
		    	JetUHDSTable table = (JetUHDSTable)obj.getUserObject();
		    	BuilderNUObjectNode tableObjectNode = new BuilderNUObjectNode(table);
            	tableObjectNode.build(table);
            	BuilderNUHDSTable childTableNode = new BuilderNUHDSTable(table);
    			childTableNode.build();
            	ETreeNode objectTreeNode = wrapInParentNodes(childTableNode.getETreeNode(), table);
            	ETreeNode rootNode = (ETreeNode)((DefaultTreeModel)hdsTree.getModel()).getRoot();
            	((DefaultTreeModel)hdsTree.getModel()).insertNodeInto(objectTreeNode, rootNode, rootNode.getChildCount());
            	((DefaultTreeModel)hdsTree.getModel()).reload();
            	ExpandTree.expandTree(hdsTree, rootNode);
            }
		} else{
		    // Non-empty tree: a field goes straight under its table's node when that node is
		    // shown. Otherwise the missing chain is attached under the nearest ancestor present.
		    if (obj.iDataType == 23) {
		    	JetUHDSTable table = (JetUHDSTable)((JetUHDSField)obj.getUserObject()).getParent();
		    	// Breadth-first search for a node holding the field's table object.
		    	objectNode = TreeNodeManager.getNodeFromObjectBreadth(hdsTree, table);
		        if(objectNode == null){
		        	// Climbs the field's parent objects until one is found in hdsTree;
		        	// appendToTree then builds the chain that hangs below it.
		        	ETreeNode parentNode = findNearestMatchingNode(obj);
		        	((DefaultTreeModel)hdsTree.getModel()).insertNodeInto(appendToTree(obj, parentNode), parentNode, parentNode.getChildCount());
		        }else{
		        	// Position example: the source table holds fields A, B, C and only A is shown,
		        	// at index 0. Dropping C: C and its previous sibling B are not found, A is
		        	// found at 0, so C is inserted at index 1.
		        	BuilderNUObjectNode objectNodeBuilder = new BuilderNUObjectNode(obj.getUserObject());
		        	((DefaultTreeModel)hdsTree.getModel()).insertNodeInto(objectNodeBuilder.build(obj.getUserObject()), objectNode, findNodeIndex(obj) + 1);
		        }
		    } else if (obj.iDataType == 22 || obj.iDataType == 21) {
		    	// A dropped table is attached under its nearest shown ancestor, with its fields
		    	// and nested tables copied by appendToTree.
		    	ETreeNode parentNode = findNearestMatchingNode(obj);
		    	((DefaultTreeModel)hdsTree.getModel()).insertNodeInto(appendToTree(obj, parentNode), parentNode, parentNode.getChildCount());
		    }
		    
		}
	}

	/**
	 * Nodes already detached from a parent are ignored.
	 */
	void removeElementNode(ETreeNode removedNode) {
		 if (removedNode.getParent() == null)
	            return;
		 DefaultMutableTreeNode nodeParent = null;
		 // After a field is removed, the whole tree is scanned depth-first for any remaining
		 // field. If none is left, every table node is cleared too, so the view holds no tables
		 // without fields.
		 if (removedNode.iDataType == 23){
			 ((DefaultTreeModel)hdsTree.getModel()).removeNodeFromParent(removedNode);
			 Enumeration children = ((ECatalogTree)hdsTree).top.depthFirstEnumeration();
			 DefaultMutableTreeNode child;
			 boolean foundField = false;
			 while(children.hasMoreElements()){
				 child = (DefaultMutableTreeNode)children.nextElement();
				 if(child.getUserObject() instanceof JetUHDSField){
					 foundField = true;
					 break;
				 }
			 }
			 if(!foundField)
				 clearElements();
		 } else {
			 // The parent is kept before removal so that only its part of the tree is reloaded.
			 nodeParent = (DefaultMutableTreeNode)removedNode.getParent();
			 // Detaching the children directly fires no model events; the reload of the parent
			 // below brings the display up to date.
			 removedNode.removeAllChildren();
			 ((DefaultTreeModel)hdsTree.getModel()).removeNodeFromParent(removedNode);
	         ((DefaultTreeModel)hdsTree.getModel()).reload(nodeParent);
		 }
	}
	
	/**
	 * removeAllChildren on `top` fires no model events, so the reload from `top` is what refreshes
	 * the view.
	 */
	void clearElements(){
		((ECatalogTree)hdsTree).top.removeAllChildren();
		((DefaultTreeModel)hdsTree.getModel()).reload(((ECatalogTree)hdsTree).top);
	}

	/**
	 * DefaultMutableTreeNode.insert first detaches the node, so inserting at index-1 swaps it with
	 * the previous child; for example, [A, B, C] with C moved becomes [A, C, B]. The node is
	 * expected not to be at index 0.
	 */
	private void moveElementUp(ETreeNode selectedNode) {
	    DefaultMutableTreeNode parent = (DefaultMutableTreeNode)selectedNode.getParent();
		int index = parent.getIndex(selectedNode);
		index--;
		parent.insert(selectedNode, index);
		((DefaultTreeModel)hdsTree.getModel()).reload(parent);
		// The moved node is selected again after the reload so it stays selected.
		hdsTree.setSelectionPath(new TreePath(selectedNode.getPath()));	
	}
    
    /**
     * After detaching, the index+1 slot falls right after the next sibling; for example, [A, B, C]
     * with B moved becomes [A, C, B]. The node is expected not to be the last child.
     */
    private void moveElementDown(ETreeNode selectedNode) {
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)selectedNode.getParent();
		int index = parent.getIndex(selectedNode);
		index++;
		parent.insert(selectedNode, index);
		((DefaultTreeModel)hdsTree.getModel()).reload(parent);
		hdsTree.setSelectionPath(new TreePath(selectedNode.getPath()));
	}
    
    
    /**
     * Wraps the node in freshly built nodes for each ancestor table, one per level, each holding a
     * single child. Example: for C under B under A, where A's parent is not a JetUHDSTable, the
     * result is A → B → C and A is returned. The recursion stops at the first parent that is not a
     * JetUHDSTable.
     */
    private ETreeNode wrapInParentNodes(ETreeNode tableNode, JetUHDSTable table){
    	JetContainable parent = table.getParent();
		BuilderNUObjectNode nodeObjectBuilder;
		ETreeNode parentObjectNode;
    	if(parent != null && parent instanceof JetUHDSTable){
    		nodeObjectBuilder = new BuilderNUObjectNode(parent);
    		nodeObjectBuilder.build();
    		parentObjectNode = nodeObjectBuilder.getETreeNode();
    		parentObjectNode.add(tableNode);
	        return wrapInParentNodes(parentObjectNode,(JetUHDSTable)parent);
    	} else
	        return tableNode;
    }
    

    /*created for the situation:
     * if current tree is expanded only to the table for the dropped tree and then create subtree that just needs to be attached in the correct spot.
    */
    private ETreeNode appendToTree(ETreeNode node, ETreeNode selectedOrFirstNode){
    	// A dropped field is replaced by its table node; the field itself is added further down.
    	Object userObject = node.getUserObject();
    	if(userObject instanceof JetUHDSField)
           node = (ETreeNode)node.getParent();
    	
    	ETreeNode finalNode = node;
    	// Builds a fresh node for the table; then the loop builds each ancestor up to, but not
    	// including, the node whose user object matches selectedOrFirstNode.
    	BuilderNUObjectNode nodeBuilder = new BuilderNUObjectNode(node.getUserObject());
        nodeBuilder.build();
        ETreeNode firstNode = nodeBuilder.getETreeNode();
        ETreeNode parent = firstNode;
        // Example: table T sits under S, which sits under P, and P is already shown. The loop
        // builds S → T and stops because S's parent is P, and the caller inserts S under P. The
        // user object of selectedOrFirstNode has to be an ancestor of the dropped node in the
        // source tree, or the climb runs past the root.
        if (node.getUserObject() != selectedOrFirstNode.getUserObject()) {
        	while(((DefaultMutableTreeNode)node.getParent()).getUserObject() != selectedOrFirstNode.getUserObject()){
        		node = (ETreeNode)node.getParent();
        		ETreeNode childNode = nodeBuilder.build(node.getUserObject());
        		childNode.add(firstNode);
        		firstNode = childNode;
        	}
        }
        boolean addedFirstObjectNode = false;
        // The dropped field is added before the copied subtree, so it becomes the first child of
        // the new table node.
        if(userObject instanceof JetUHDSField){
           parent.add(nodeBuilder.build(userObject));
           addedFirstObjectNode = true;
        }
        // For a dropped field, the table's other fields are left out and only its nested tables
        // are copied; for a dropped table, its own fields are copied as well.
        ETreeNode subTree = buildSubtree(finalNode, !addedFirstObjectNode);
        DefaultMutableTreeNode subChildNode = null;
        int nodeCount = subTree.getChildCount();
        // Each add moves the first child out of subTree, so the count is taken beforehand and
        // getFirstChild always returns the next one in order.
        while(--nodeCount >= 0){
        	subChildNode = (DefaultMutableTreeNode)subTree.getFirstChild();
        	parent.add(subChildNode);
        }
        return firstNode;
    }
    
    /**
     * Copies a source node recursively. Fields are copied only when notUseFirstNode is true,
     * nested tables are always copied with all their fields, and other user objects are skipped.
     */
    private ETreeNode buildSubtree(DefaultMutableTreeNode node, boolean notUseFirstNode){
    	BuilderNUObjectNode nodeBuilder = new BuilderNUObjectNode(node.getUserObject());
    	ETreeNode subTree = nodeBuilder.build(node.getUserObject());
    	Enumeration children = node.children();
    	ETreeNode child;
    	Object childObject;
    	while(children.hasMoreElements()){
    		child = (ETreeNode)children.nextElement();
    		childObject = child.getUserObject();
    		if(notUseFirstNode && childObject instanceof JetUHDSField){
    			subTree.add(nodeBuilder.build(childObject));
    		}else if(childObject instanceof JetUHDSTable){
    		   subTree.add(buildSubtree(child, true));
    		}
    	}
    	
    	return subTree;
    }
    
    /**
     * Finds the position in hdsTree of the node or of its nearest earlier sibling that is shown,
     * and returns -1 when none is shown. Callers add 1, so the result is the slot right after that
     * sibling, or 0 when no sibling is shown.
     */
    private int findNodeIndex(DefaultMutableTreeNode node){
    	 int index = -1;
         DefaultMutableTreeNode fNode = node;
         DefaultMutableTreeNode foundNode;
         while (index == -1 && fNode != null) {
         	foundNode = TreeNodeManager.getNodeFromObjectBreadth(hdsTree, fNode.getUserObject());
         	if(foundNode != null)
                 index = ((DefaultMutableTreeNode) foundNode.getParent()).getIndex(foundNode);
         	fNode =  fNode.getPreviousSibling();
         }
         return index;
    }
    
    /**
     * Only called once hasSiblings has found at least two child tables, so elementAt(0) has an
     * entry.
     */
    private boolean isFirstChild(DefaultMutableTreeNode node) {
	    return getChildTables((DefaultMutableTreeNode) node.getParent()).elementAt(0) == node;
	}

	private boolean isLastChild(DefaultMutableTreeNode node) {
	    Vector childTables = getChildTables((DefaultMutableTreeNode) node.getParent());
	    return childTables.elementAt(childTables.size() - 1) == node;
	}
    
	/**
	 * The node itself is in its parent's child-table list, so a size above 1 means at least one
	 * other non-leaf table beside it.
	 */
	private boolean hasSiblings(DefaultMutableTreeNode node) {
	    DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) node.getParent();
	    if (parentNode == null)
	        return false;
	    Vector childTables = getChildTables(parentNode);
	    return childTables.size() > 1;
	}

	private Vector getChildTables(DefaultMutableTreeNode node) {
	    return collectChildTables(node, false);
	}

	/**
	 * With bOnlyAttribs true only tables whose isAttrib() is true are kept; in this class it is
	 * only called with false. Leaf children are never collected, whatever their user object.
	 */
	private Vector collectChildTables(DefaultMutableTreeNode node, boolean bOnlyAttribs) {
	    Vector childTables = new Vector();
         DefaultMutableTreeNode child;
         Object userObject;
	    for (int i = 0; i < node.getChildCount(); i++) {
	        child = (DefaultMutableTreeNode)node.getChildAt(i);
	        userObject = child.getUserObject();
	        if (!child.isLeaf()
	                && userObject instanceof JetUHDSTable && (bOnlyAttribs && ((JetUHDSTable) userObject).isAttrib() || !bOnlyAttribs))
	            childTables.add(child);
	    }
	    return childTables;
	}
    
    /**
     * Climbs the parent chain of fields and tables until an object is found in hdsTree. It returns
     * null when the climb reaches a JetUDatabase with no match.
     */
    private ETreeNode findNearestMatchingNode(DefaultMutableTreeNode node){
        Object addedNode = node.getUserObject();
        DefaultMutableTreeNode parent = null;
		do{
		    if((parent = TreeNodeManager.getNodeFromObjectBreadth(hdsTree, addedNode)) != null) {
		        break;            
	        }else if(addedNode instanceof JetUHDSField)
		        addedNode = ((JetUHDSField)addedNode).getParent();
		    else if(addedNode instanceof JetUHDSTable)
		        addedNode = ((JetUHDSTable)addedNode).getParent();
		    else if(addedNode instanceof JetUDatabase)
		        break;
		    continue;
		}while(true);
		return  (ETreeNode)parent;
    }
    
    public IExpression getConditions(){
	   return conditionExpr;
    }
    
    /**
     * Only stores the expression; the data set and the query are changed only by applyConditions.
     */
    public void setConditions(IExpression conditionExpr){
	   this.conditionExpr = conditionExpr;
    }
    
    void setHDSDataSet(JetRptHDSDataSet hdsDataSet){
    	this.hdsDataSet = hdsDataSet;
    }
    
    /**
     * Returns true when the working expression differs from the data set's stored conditions. Both
     * null gives false and exactly one null gives true. Otherwise the two are compared as SQL
     * text, ignoring case, so "a = 1" and "A = 1" count as equal. A conversion failure gives
     * false.
     */
    boolean conditionsMatchDataSet(){
    	IExpression curExpression = getConditions();
    	IExpression dsExpression = (hdsDataSet == null)?null:hdsDataSet.getConditions();
    	if(curExpression == null){
    		if(dsExpression == null)
    			return false;
    		return true;
    	}
		if(dsExpression == null)
			return true;
		try{
			String curExpStr = DExpression.getExpSQLStatement(curExpression, true);
			String dsExpStr = DExpression.getExpSQLStatement(dsExpression, true);
			return !curExpStr.equalsIgnoreCase(dsExpStr);
		}catch(ConditionException e){
			e.printStackTrace();
			return false;
		}
    }

    
    /**
     * Writes the working expression to the query and the data set. It returns false when there is
     * no data set or when a per-table part fails to parse, after showing the parser errors.
     */
    boolean applyConditions(Container parentComp){
    	if(hdsDataSet == null)
    		return false;
    	IExpression expression = getConditions();  
    	String mappingNames ="";
    	Vector sqls = new Vector();
    	if(expression != null){
    		// Branch names of the data set; groupByTable returns one expression per matching
    		// branch name.
    		Vector table = hdsDataSet.getBranchs();
    		Vector mNames;
    		Hashtable groups = groupByTable(expression, hdsDataSet, table);
    		//empty out the current wheres
    		if(hdsDataSet.formulaName != null && !hdsDataSet.formulaName.toString().equals("")){
    			mappingNames = hdsDataSet.formulaName.get();
    			if(mappingNames.indexOf(hdsDataSet.delim1.get()) > 0){//more formulas
    				StringTokenizer st = new StringTokenizer(mappingNames, hdsDataSet.delim1.get());
    				String mappingName;
    				while(st.hasMoreTokens()){
    					mappingName = st.nextToken();
    					hdsQuery.deleteWhereFormula(mappingName);
    				}
    				mappingNames = hdsQuery.getMappingName(null, hdsQuery);
    				
    			}else
    			    hdsQuery.deleteWhereFormula(mappingNames);
		    	// Requests one mapping name per table group; the loop at 527 pairs each name with
		    	// one group key.
		    	mNames = hdsQuery.getMappingNames(mappingNames, hdsQuery, groups.size()) ;
    		} else {
    			mappingNames = hdsQuery.getMappingName(null, hdsQuery);
    			mNames = hdsQuery.getMappingNames(mappingNames, hdsQuery, groups.size());
    		}
    		// Joins the names with delim1 and no trailing delimiter; with m1 and m2 this gives m1,
    		// delim1, m2.
    		StringBuffer  mNamesStr = new StringBuffer();
    		HDSWhereParser hdsWhereParser;
    		for(int i = 0; i < mNames.size(); i++){
    			mNamesStr.append(mNames.elementAt(i));
    			if(i < mNames.size() -1)
    				mNamesStr.append(hdsDataSet.delim1.get());
    		}
    		// The same rule as in extractFieldNames: 0 for a single-threaded universe, 10000
    		// otherwise.
    		int maxStructElements;
    		if(hdsQuery.getUniverse().getSingleThread())
				maxStructElements = 0;
    		else
				maxStructElements = 10000;
    		java.util.Enumeration keys = groups.keys();
    		StringBuffer mNamesTableStr = new StringBuffer();
    		Vector dsFormulas = new Vector();
    		Vector exps = new Vector();
    		IExpression exp3;
    		// Pairs the i-th mapping name with the next key of the Hashtable, whose order is
    		// unspecified. The pairs are recorded as name, delim2, table, so each name stays tied
    		// to its own table. This relies on mNames having no more entries than groups has keys.
    		for(int i = 0; i < mNames.size(); ){
    			String key = (String)keys.nextElement();
    			exp3  = (IExpression) groups.get(key);
    			dsFormulas.addElement(groups.get(key));
    			mNamesTableStr.append(mNames.elementAt(i) + hdsDataSet.delim2.get() + key);
    			// i++ runs after the comparison: with two names, i=0 compares 0<1 and adds delim1,
    			// then i=1 compares 1<1 and adds nothing, leaving i=2 to end the loop.
    			if(i++ < mNames.size() -1)
    			    mNamesTableStr.append(hdsDataSet.delim1.get());

    			hdsWhereParser = new HDSWhereParser(maxStructElements, exp3);
    			// Each table's part is parsed against the query's names; a null result means
    			// parsing failed.
    			if(hdsWhereParser.parse(new HDSNameFinder(hdsQuery)) == null){
    			    ShowMessageDialog.showMessageDialog(parentComp, hdsWhereParser.getErrors());
    			    return false;
    			}
    			exps.addElement(hdsWhereParser.getFormulaExp());
    		}
    		// With more than one group, the whole expression is also registered, under the joined
    		// name. It is appended to mNames so that mNames, exps and dsFormulas stay the same
    		// length and in step.
    		if(mNames.size() > 1){
	    		 hdsWhereParser = new HDSWhereParser(maxStructElements, expression);
	    		 if(hdsWhereParser.parse(new HDSNameFinder(hdsQuery)) == null){
	     			 ShowMessageDialog.showMessageDialog(parentComp, hdsWhereParser.getErrors());
	     			 return false;
	    	     }
	    		 exps.addElement(hdsWhereParser.getFormulaExp());
	    		 dsFormulas.addElement(expression);
	    		 mNames.addElement(mNamesStr.toString());
    		}
    		
    		// The three vectors are parallel: name i, parsed formula i and source expression i.
    		hdsQuery.addHDSFormulaWheres(mNames, exps, dsFormulas);
    		// The data set keeps the joined name, and separately the list of name-to-table pairs.
    		hdsDataSet.setFmlName(mNamesStr.toString());
    		hdsDataSet.formulaNames.set(mNamesTableStr.toString());
    	} else { // empty out the current where expression from HDS Query
    		if(hdsDataSet.formulaName.get() != null && !hdsDataSet.formulaName.toString().equals("")){
    		}
		    //   get the formula from the universe 
		    JetUDatabase iDatabase = DesignerWrapAPI.getDatabaseByRptDataSet(hdsDataSet);
		    // Looks up the formula currently named by the data set. When it is an HDS where
		    // formula, a warning built from that name is shown before the formula is cleared.
		    JetUFormula oldWhereFormula = iDatabase.getFormulaByResourceName(hdsDataSet.formulaName.get());
		    if( oldWhereFormula != null && oldWhereFormula instanceof JetUHDSWhereFormula){
		    /*  need to show a message to the end user
		     *  this where formula  impact other hds data sets too.
		     *  delete this will result following hds data sets broken.
			 *  hds data set list
			 */
			String wMsg = JDesgResource.getMessage("WARNING_MESSAGE_FORMULA_IMPACT", hdsDataSet.formulaName.get());	
			ShowMessageDialog.showMessageDialog(parentComp, wMsg);
		    }
    		// Clears the query's where formula under the old name and resets both name fields on
    		// the data set to empty.
    		hdsQuery.addHDSFormulaWhere(hdsDataSet.formulaName.get(), null, null);
    		hdsDataSet.setFmlName("");
    		hdsDataSet.formulaNames.set("");
    	}
    	
    	// Stored in both branches, so clearing the conditions also stores null on the data set.
    	hdsDataSet.setConditions(expression);
    	    	    	
        CatalogOperation catOp = CatalogOperation.getHandler();
        catOp.notifyToCatalog(hdsQuery, "Edit");
        return true;
    }
    
    
    /**
     * True when every child is a leaf, which includes a node with no children.
     */
    private boolean isLeafParent(DefaultMutableTreeNode node){
    	int numChildren = node.getChildCount();
    	boolean bLeafParent = true;
    	for(int i = 0; i<numChildren; i++){
    		if(!node.getChildAt(i).isLeaf()){
    			bLeafParent = false;
    			break;
    		}
    	}
    	return bLeafParent;
    	
    }

    /**
     * Adds non-leaf descendants in pre-order, each one followed by its own non-leaf descendants.
     */
    private void collectNonLeaves(DefaultMutableTreeNode node, Vector nonLeafNodes){
    	int numChildren = node.getChildCount();
    	DefaultMutableTreeNode child;
    	for(int i = 0; i<numChildren; i++){
    		child = (DefaultMutableTreeNode)node.getChildAt(i);
    		if(!child.isLeaf()){
    			nonLeafNodes.addElement(child);
    			collectNonLeaves(child, nonLeafNodes);
    		}
    	}
    }
    
    /**
     * The root is always a candidate, even when it is a leaf. Example: the root has a leaf x and a
     * node y with two leaf children. The candidates are [root, y]; leafParent true returns [y] and
     * false returns [root].
     */
    private Vector collectNodes(DefaultTreeModel model, boolean leafParent){
       DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)model.getRoot();
       Vector nonLeafNodes = new Vector();
       nonLeafNodes.addElement(rootNode);
       collectNonLeaves(rootNode, nonLeafNodes);
       Vector goodLeafNodes = new Vector();
       DefaultMutableTreeNode node;
       for(int i = 0; i< nonLeafNodes.size(); i++){
    	   node = (DefaultMutableTreeNode)nonLeafNodes.elementAt(i);
    	   if(leafParent) {
    		   if(isLeafParent(node))
    		       goodLeafNodes.addElement(node);
    	   }else{
    		   if(!isLeafParent(node))
	    		   goodLeafNodes.addElement(node);
    	   }
       }
       return goodLeafNodes;
    	
    }
    
    /**
     * Given an expression this method will prune the expression
     * by matching the expression with the fields in the table.
     */
    private IUnCheckedMultiExpression pruneExpression(IUnCheckedMultiExpression exp, JetRptHDSDataSet dsInfo, Vector mTables){
       IUnCheckedExpression ufExp = null;
       // The expression is edited as a Swing tree model and turned back into an expression at the
       // end.
       ExpressionTree expTree = DExpression.buildUnCheckedExpressionTree(exp);
       DefaultTreeModel model = (DefaultTreeModel)expTree.getModel();
       // First pass: every node whose children are all leaves is tested as a sub-expression and
       // dropped when no table in mTables matches it.
       Vector leafNodes = collectNodes(model, true);
       DefaultMutableTreeNode leaf;
       DefaultMutableTreeNode leafParent, secondLeaf;
       //remove a leaf parent that matches none of the tables
       for(int i = 0; i < leafNodes.size(); i++){
    	   leaf =(DefaultMutableTreeNode) leafNodes.elementAt(i);
    	   ufExp = null;
    	   try{
    	   // A build failure is only printed; ufExp then stays null for the table test below.
    	   ufExp = DExpression.buildUnchechedMultiExpression(DesignerWrapAPI.getDatabaseByRptDataSet(dsInfo), leaf);
    	   }catch(ConditionException e){
    	       e.printStackTrace();   	   
    	   }
    	   if(matchingTables(ufExp, dsInfo, mTables).size() == 0){
    		   leafParent = (DefaultMutableTreeNode)leaf.getParent();
    		   // Only the root has no parent; failing there returns null, and groupByTable skips
    		   // the null.
    		   if(leafParent == null)
    		      return null;
    		   model.removeNodeFromParent(leaf);
    		   //merge parent branches if only one child is left in the parent.
    		   if(leafParent.getChildCount() == 1){
                   secondLeaf = (DefaultMutableTreeNode) leafParent.getChildAt(0);
    		       if(leafParent == model.getRoot()){//don't need to remove the parent, only need to move the first leaf to the position of the parent if it is a root node.  
    		           leafParent.setUserObject(secondLeaf.getUserObject());
    		           if(!secondLeaf.isLeaf()){
    		        	  
    		        	   int numNodes = secondLeaf.getChildCount();
    		        	   for(int j = 0; j< numNodes; j++){
    		        		   
    		        		   // Each insertNodeInto moves the child out of secondLeaf, so
    		        		   // getChildAt(0) is always the next one, and j places them in their
    		        		   // original order.
    		        		   model.insertNodeInto((DefaultMutableTreeNode)secondLeaf.getChildAt(0), leafParent, j);
    		        	   }
    		           }
    		           model.removeNodeFromParent(secondLeaf);	
    	        	}else{
					   DefaultMutableTreeNode parentsParent = (DefaultMutableTreeNode) leafParent.getParent();
					   int parentLocation = parentsParent.getIndex(leafParent);
					   model.removeNodeFromParent(leafParent);
					   model.insertNodeInto(secondLeaf, parentsParent, parentLocation);
					   
				   }
    		   }
    		   leafNodes.removeAllElements();
    		   leafNodes.addAll(collectNodes(model, true));
    		   i= -1;
    		   // The leaf parents are collected again and the scan restarts from the first one.
    		   continue;
    	   }
       }

       // Second pass: the same test and merge applied to nodes that have at least one non-leaf
       // child.
       Vector nonLeafNodes = collectNodes(model, false);
       DefaultMutableTreeNode nonLeaf;
       int i = 0;
       while(i < nonLeafNodes.size()){
    	   nonLeaf = (DefaultMutableTreeNode)nonLeafNodes.elementAt(i);
    	   ufExp = null;
    	   try{
    		   ufExp = DExpression.buildUnchechedMultiExpression(DesignerWrapAPI.getDatabaseByRptDataSet(dsInfo), nonLeaf);
    	   }catch(ConditionException e){
    	       e.printStackTrace();
    	   }
    	   if(matchingTables(ufExp, dsInfo, mTables).size() == 0){
    		   leafParent = (DefaultMutableTreeNode)nonLeaf.getParent();
    		   if(leafParent == null)
    		      return null;
    		   model.removeNodeFromParent(nonLeaf);
    		   //merge parent branches if only one child is left in the parent.
    		   if(leafParent.getChildCount() == 1){
    			   secondLeaf = (DefaultMutableTreeNode)leafParent.getChildAt(0);
    		       if(leafParent == model.getRoot()){//don't need to remove the parent, only need to move the first leaf to the position of the parent if it is a root node.  
    		           leafParent.setUserObject(secondLeaf.getUserObject());
    		           if(!secondLeaf.isLeaf()){
    		        	   int numNodes = secondLeaf.getChildCount();
    		        	   for(int j = 0; j< numNodes; j++){
    		        		   model.insertNodeInto((DefaultMutableTreeNode)secondLeaf.getChildAt(0), leafParent, j);
    		        	   }
    		           }
    		           model.removeNodeFromParent(secondLeaf);	
    	        	}else{
				       DefaultMutableTreeNode parentsParent = (DefaultMutableTreeNode) leafParent.getParent();
				       int parentLocation = parentsParent.getIndex(leafParent);
				       model.removeNodeFromParent(leafParent);
				       model.insertNodeInto(secondLeaf, parentsParent, parentLocation);
				   }
    		   }
    		   nonLeafNodes.removeAllElements();
    		   nonLeafNodes.addAll(collectNodes(model, false));
    		   i= 0;
    		   // Like the pass above, the nodes are collected again and the scan restarts from the
    		   // first one.
    		   continue;
    	   } else
    		   i++;
       }
       
       
       // Converts the pruned tree back into an expression; the root is expected to still be a
       // multi expression.
       return (IUnCheckedMultiExpression)DExpression.buildIUnCheckedExpression(DesignerWrapAPI.getDatabaseByRptDataSet(dsInfo), expTree);
    }
    
    /**
     * Given an expression this method will return a set of expressions grouped by tables.  
     * An attempt at pruning the expression is made.
     */
    private Hashtable groupByTable(IExpression exp, JetRptHDSDataSet dsInfo, Vector mTables){
    	
    	Hashtable groups = new Hashtable();
    	//get all the table fields into a list
    	Vector  preparsedTableFields = new Vector();
    	Vector potentialExpressions = new Vector();
    	IUnCheckedExpression expression;
    	IUnCheckedOperator op;
    	
    	// A checked expression gives no groups, so applyConditions requests mapping names for zero
    	// groups.
    	if(!(exp instanceof IUnCheckedExpression))
    		return groups;
    	
        // A single, binary or triple expression is kept whole. A multi expression is split into
        // its direct operands, and any nested multi operand is pruned first, which can yield null.
        if(exp instanceof IUnCheckedBinaryExpression || exp instanceof IUnCheckedSingleExpression || exp instanceof IUnCheckedTripleExpression)
        	potentialExpressions.addElement(exp);
        else if (exp instanceof IUnCheckedMultiExpression){
            for(int i=0; i < ((IUnCheckedMultiExpression)exp).getExpressions().length; i++) {
            	   expression = ((IUnCheckedMultiExpression)exp).getExpressions()[i];
            	   if(expression instanceof IUnCheckedBinaryExpression || expression instanceof IUnCheckedSingleExpression || expression instanceof IUnCheckedTripleExpression)
            		   potentialExpressions.addElement(expression);
            	   else  if(expression instanceof IUnCheckedMultiExpression) 
            	       potentialExpressions.addElement(pruneExpression((IUnCheckedMultiExpression)expression, dsInfo, mTables)); 
            }
        }
        for (int i = 0; i < potentialExpressions.size(); i++) {
        	 expression = (IUnCheckedExpression)potentialExpressions.elementAt(i);
        	 if(expression==null)
        		 continue;
        	 else{
	        	 // An operand is filed under every branch it matches. For example, a condition on
	        	 // a field of table A is listed under both "A" and "A.B".
	        	 preparsedTableFields = matchingTables(expression, dsInfo, mTables)  ;
	        	 for (int j= 0; j< preparsedTableFields.size(); j++) {
	        	     Vector al = (Vector)groups.get(preparsedTableFields.elementAt(j));
	        	     if(al == null)
	        	         al = new Vector();
	        	     
	        	     al.addElement(expression);
	        	     groups.put(preparsedTableFields.elementAt(j), al);
	        	 }
        	 }
        }
        
        Hashtable mapFormulasToTables = new Hashtable();
        if(groups.size() > 0){
        	// Groups holding several operands are rejoined with the top-level operator. Example:
        	// AND(a on T1, b on T1, c on T2) gives T1 → AND(a, b) and T2 → c. For a non-multi top
        	// expression each group holds one operand, so op is never applied there.
        	op = ((IUnCheckedExpression) exp).getOperator();
        	java.util.Enumeration keys = groups.keys();
        	while(keys.hasMoreElements()){
        		String key = keys.nextElement().toString();
        		Vector elements = (Vector)groups.get(key);
        		if(elements.size() == 1){
        			mapFormulasToTables.put(key, elements.elementAt(0));
        		} else if(elements.size() > 1){
        			IUnCheckedExpression[] exprs = new IUnCheckedExpression[elements.size()];
        			for(int i=0; i<elements.size(); i++){
        				exprs[i] = (IUnCheckedExpression)elements.elementAt(i);
        			}
        			IExpressionFactory factory = ExpressionFactoryCreator.getIExpressionFactory(DataInfo.getCurUniverse(), DesignerWrapAPI.getDatabaseByRptDataSet(dsInfo).name.get());   
        			try{
        			mapFormulasToTables.put(key, factory.createUnCheckedMultiExpression(op, exprs));
        			}catch(ConditionException e2){
        				e2.printStackTrace();
        			}
        		}
        	}
        }
        
        
        return mapFormulasToTables;
    }

    /**
     * Given an IExpression, this method returns a list of matching tables. 
     */
    private Vector matchingTables(IExpression exp, JetRptHDSDataSet dsInfo, Vector mTables){
      	// A table matches when every field of the expression that has a known table belongs to
      	// that table or to one of its ancestors. Fields missing from the data set's field map are
      	// ignored. An expression with no mapped fields matches every table.
      	Vector matchingTables = new Vector();  	
    	Hashtable mapping = dsInfo.getFields();
    	Vector fieldNames = extractFieldNames(new HDSNameFinder(hdsQuery), exp);
        String table = "";        
        for(int i = 0; i<mTables.size(); i++){
            table = (String)mTables.elementAt(i);
            boolean exp1 = true;
            for(int j = 0; j< fieldNames.size(); j++){
            	String fieldTable = (String) mapping.get(fieldNames.elementAt(j));
                if(fieldTable == null)
                   continue;
                if(!matchesTable(table, fieldTable)){
                	exp1 = false;
                	break;
                }
            }
            if(exp1)
              matchingTables.addElement(table);
        }
        return matchingTables;

    }
    /**
     *  Checks whether the table is the field's table or lies under it.
     */
    private boolean  matchesTable(String table, String fieldTable){
    	  // Example: field table "A" matches "A" and "A.B" but not "AB", because a dot must follow
    	  // the field's table name.
    	  boolean ret = false;
    	  if (table.equals(fieldTable))
              ret = true;
          else if (table.startsWith(fieldTable + "."))
              ret = true;
    	  return ret;	
    }
    
    /**
     * Turns the expression into SQL text, parses it with the given name finder and collects the
     * mapping names it uses. A failed conversion or a null parse result yields an empty vector,
     * which makes matchingTables accept every table.
     */
    private Vector extractFieldNames(NameFinder nameFinder, IExpression exp){
    	Vector tableFields = new Vector();
    	try{
    	String sqlFormula = com.mirevo.designer.convert.tools.DExpression.getExpSQLStatement(exp, true);
    	int maxStructElements = 0;
		if(hdsQuery.getUniverse().getSingleThread())
			maxStructElements = 0;
		else
			maxStructElements = 10000;
		WCParser wcParser = new WCParser(maxStructElements);	
		CritNode root = wcParser.parse(nameFinder, sqlFormula);
		if(root != null)
		    tableFields = DbTools.getMappingNamesInRawSql(root.getFormulaString());
    	}catch(ConditionException e){
    		e.printStackTrace();
    	}
    	return tableFields;
    }
}
