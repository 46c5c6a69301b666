/*
 * Shows a business logic as an editable tree of categories, built by DataResource.createCategory
 * with an optional filter. It uses CustomTipTree for tooltips and BusinessViewEditor with
 * BusinessViewEditorRenderer for in-place editing. The resource listens to presses on its own
 * tree: a press records selectedNode, and a right-click rebuilds the popup menu, trims or disables
 * entries for that node, and shows it. Menu actions run through the inherited invokeMethod, and
 * moves then refresh the tree and toolbar. Insertions and removals go through this class so the
 * tree model, the node links and, when present, the environment reference resource stay in step.
 */
package com.mirevo.designer.ui.catalogresource.businesslogic;

import com.mirevo.designer.convert.tools.DataResource;
import com.mirevo.designer.convert.tools.IFilterBVTree;
import com.mirevo.designer.convert.tools.ReferenceManager;
import com.mirevo.designer.ui.catalogresource.DataBrowserResource;
import com.mirevo.designer.ui.dialogs.businesslogic.BusinessViewEditor;
import com.mirevo.designer.ui.dialogs.businesslogic.BusinessViewEditorRenderer;
import com.mirevo.designer.ui.dialogs.businesslogic.IBCDialogStatusListener;
import com.mirevo.designer.ui.dialogs.businesslogic.RefreshToolBarListener;
import com.mirevo.util.JWLog;

import guitools.swing.toolkit.ExpandTree;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.controls.JetObject;
import jet.universe.JetUDatabase;
import jet.universe.RefResourceException;
import jet.universe.ReferenceResource;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.Category;
import jet.universe.businesslogic.impl.DetailInfo;
import jet.universe.businesslogic.impl.Dimension;
import jet.universe.businesslogic.impl.Measure;

public class BusinessViewEditorResource extends DataBrowserResource {

	/**
	 * Both the tree's top node and the source of the category subtree; it is set once in the
	 * constructor.
	 */
	private JBusinessLogic		businessLogic	= null;

	/**
	 * Rebuilt from defineMouseRightKey on every right-click, so removals and disables made for one
	 * node do not carry over to the next.
	 */
	private JPopupMenu			popupMenu;

	/**
	 * May be null, since the two-argument constructor passes none.
	 */
	private IFilterBVTree		filter;

	/**
	 * Handed to the renderer only inside getElementResource, so it must be set before that call to
	 * take effect. A later call replaces it without reaching the renderer already built.
	 */
	private IBCDialogStatusListener dialogStatusListener;

	/**
	 * Optional. When it is null, moves still refresh the tree but no toolbar is notified.
	 */
	private RefreshToolBarListener refreshToolBarListener;
	
	/*this is the node which will insert into the tree;*/
	private DefaultMutableTreeNode insertNode = null;
	/**
	 * constructor
	 * 
	 * @param businessLogic JBusinessLogic
	 * @param database JetUDatabase
	 * @param filter IFilterBVTree
	 */
	public BusinessViewEditorResource(JBusinessLogic businessLogic,
			JetUDatabase database, IFilterBVTree filter) {
		super(null, database.getUniverse());
		this.businessLogic = businessLogic;
		this.filter = filter;
	}

	/**
	 * constructor
	 * 
	 * @param businessLogic JBusinessLogic
	 * @param database JetUDatabase
	 */
	public BusinessViewEditorResource(JBusinessLogic businessLogic,
			JetUDatabase database) {
		this(businessLogic, database, null);
	}

	public void addBCDialogStatusListener(
			IBCDialogStatusListener dialogStatusListener) {
		this.dialogStatusListener = dialogStatusListener;
	}

	/**
	 * get the node that will be added to the <code>DataBrowser</code>
	 * 
	 * @return DefaultTreeModel
	 */
	public DefaultTreeModel getElementResource() {
		// top holds the business logic, while the node returned by createCategory becomes the tree
		// root. Expansion below still starts from top.
		top = new DefaultMutableTreeNode(businessLogic);
		
		DefaultMutableTreeNode category = DataResource.createCategory(businessLogic, top, filter);
		tree = new CustomTipTree (category);

		ToolTipManager.sharedInstance().registerComponent(tree);
		model = (DefaultTreeModel) tree.getModel();
		
			tree.setRootVisible(true);
			tree.setShowsRootHandles(true);
		

		// Registering this resource routes presses on the tree to mousePressed.
		tree.addMouseListener(this);

		tree.setEditable(true);
        BusinessViewEditorRenderer renderer = new BusinessViewEditorRenderer();
        renderer.addBCDialogStatusListener(dialogStatusListener);
		
        BusinessViewEditor editor = new BusinessViewEditor(tree, renderer);
		tree.setCellEditor(editor);

		renderDataSelectBrowser();
        
        ExpandTree.expandTree( tree, top );
		
		return model;
	}

	/**
	 * initialize the popup menu
	 */
	private void initPopupMenu() {
		popupMenu = this.defineMouseRightKey();
	}

	public void setRefreshToolBarListener(
			RefreshToolBarListener refreshToolBarListener) {
		this.refreshToolBarListener = refreshToolBarListener;
	}
	/**
	 * override the method of <code>DataBrowserResource</code>,show the popup
	 * menu on the position (x, y).
	 * 
	 * @param x the x position
	 * @param y the y position
	 */
	public void showPopupMenu(int x, int y) {
		if (popupMenu != null) {
			popupMenu.show(tree, x, y);
		}
	}

	/**
	 * override the method of <code>DataBrowserResource</code>,invoke the
	 * method that mapped by the source object, invoking the method will be
	 * done by the method of super class.
	 * 
	 * @param event ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		// popItem maps each menu item to a method name. That method is invoked on the node
		// recorded by the last press, and the tree is then refreshed if the action was a move.
		String methodName = (String) popItem.get(event.getSource());
		invokeMethod(selectedNode, methodName);
		refreshInfo(methodName);
	}

	/**
	 * Method refresh info.
	 * @param methodName
	 */
	public void refreshInfo(String methodName) {
		// Only moveUp and moveDown trigger a refresh. updateUI repaints the reordered children,
		// and the toolbar is told about the node that is still selected.
		if (methodName.equals("moveUp") || methodName.equals("moveDown")) {
			tree.updateUI();
			if (refreshToolBarListener != null)
				refreshToolBarListener.refreshToolBar(tree.getSelectionPath()
						.getLastPathComponent(), true);
		}
	}

	/**
	 * Linking passes 2, the same second argument insertNodeInto uses; a null node is only stored.
	 */
	public void setInsertNode(DefaultMutableTreeNode node){
		this.insertNode = node;
		if(insertNode != null)
			this.setLinkForNode(insertNode, 2);
	}

	public void mousePressed(MouseEvent event) {
		
		TreePath path = this.tree.getPathForLocation(event.getX(),event.getY());
		// A press on empty space makes the model root the selected node and clears the visible
		// selection, so later actions target the root.
		if(path==null){
			selectedNode = (DefaultMutableTreeNode)this.model.getRoot();
			tree.getSelectionModel().clearSelection();
			return;
		}		
		// A press with any button records the node; only the right button, below, also selects the
		// path and shows a menu.
		selectedNode = (DefaultMutableTreeNode)path.getLastPathComponent();
		
		// let's check if it is a right mouse click
		if ((event.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
			// The clicked path is selected first, so the menu and any later toolbar refresh act on
			// the clicked node.
			tree.getSelectionModel().setSelectionPath(path);

			// The menu is rebuilt before editPopupMenu changes it, then shown at the press
			// location.
			this.initPopupMenu();
			editPopupMenu(this.selectedNode);
			showPopupMenu(event.getX(), event.getY());
		}
	}

	protected void editPopupMenu(DefaultMutableTreeNode selectedNode) {
		// For the business logic node itself, the five edit, create and delete entries are removed
		// by case-insensitive text match.
		if(selectedNode.getUserObject() instanceof JBusinessLogic){
		int count = this.popupMenu.getComponentCount();
		for(int i=0; i< count; i++){
			if(this.popupMenu.getComponent(i) instanceof JMenuItem){
				JMenuItem menuitem = (JMenuItem)this.popupMenu.getComponent(i);
				if(menuitem.getText().equalsIgnoreCase("Edit Business Cube...")||
						menuitem.getText().equalsIgnoreCase("Delete") ||
						menuitem.getText().equalsIgnoreCase("Edit Report Cube...") ||
						menuitem.getText().equalsIgnoreCase("Edit Business View...")||
						menuitem.getText().equalsIgnoreCase("Create Business View...")){
					this.popupMenu.remove(menuitem);
					// After a removal the next item shifts into index i, so i is stepped back and
					// count is reread. Example: with [Delete, Rename], Delete is removed at i=0, i
					// becomes -1 and count becomes 1, and Rename is then checked at i=0.
					i--;
					count = this.popupMenu.getComponentCount();
				}
			}
		}
		}else if(selectedNode.getUserObject() instanceof Category ||
		        selectedNode.getUserObject() instanceof Dimension ||
		        selectedNode.getUserObject() instanceof Measure ||
		        selectedNode.getUserObject() instanceof DetailInfo){
		    // For category, dimension, measure and detail nodes, Move Up and Move Down are
		    // disabled according to the node's position among its siblings. A node without a
		    // parent leaves the menu unchanged.
		    DefaultMutableTreeNode parent = (DefaultMutableTreeNode)selectedNode.getParent();
		    if(this.popupMenu==null || parent == null)return;
		    for(int i=0; i< this.popupMenu.getComponentCount() ;i++){
		        if(this.popupMenu.getComponent(i) instanceof JMenuItem){
					JMenuItem menuitem = (JMenuItem)this.popupMenu.getComponent(i);
					// With one child or none under the parent, both moves are disabled. Otherwise
					// Move Up is disabled for the first child and Move Down for the last. Example:
					// as child 3 of 3, only Move Down is disabled.
					if((menuitem.getText().equalsIgnoreCase("Move Down") ||
					  menuitem.getText().equalsIgnoreCase("Move Up")) &&
					  parent.getChildCount()<=1){
					  	menuitem.setEnabled(false);
					}else if(menuitem.getText().equalsIgnoreCase("Move Up")){
					  	if(parent.getChildAt(0) == selectedNode)
					  		menuitem.setEnabled(false);
					}else if(menuitem.getText().equalsIgnoreCase("Move Down")){
					    if(parent.getChildAt(parent.getChildCount()-1) == selectedNode)
					        menuitem.setEnabled(false);
					}

		        }
		    }
		}
		
	}

	public void insertNodeInto(DefaultMutableTreeNode newCopied, DefaultMutableTreeNode parent, int row){
		// The tree model is updated first, so its listeners see the new node. The node is then
		// linked and, when a created reference resource exists, its user object is inserted there
		// too.
		model.insertNodeInto(newCopied, parent, row);
		this.setLinkForNode(newCopied, 2);
		ReferenceResource refResource = this.getReferenceResource();
		if(refResource == null) return;
		try{
			if(refResource.isCreated()){
				refResource.insert((JetObject)newCopied.getUserObject());
			}
		}catch(RefResourceException e){
			// A failure in the reference resource is logged only when level-2 error logging is on,
			// and it does not undo the tree insertion.
			if (JWLog.isError(2)) {
                JWLog.trace(2, e);
            }
		}
		
	}
	
	/**
	 * Returns null whenever the manager reports no successful reference; callers then change only
	 * the tree.
	 */
	private ReferenceResource getReferenceResource(){
		ReferenceManager refManager = ReferenceManager.getManager();
		if(refManager.referenceSuccess()){
			return refManager.getEnvReference();
		}
		
		return null;
	}
	
	public void removeNodeFromParent(DefaultMutableTreeNode node){
		removeFromReferenceResource(node); // First remove from the reference resource, then from the tree
		// Unlinking passes 1, where insertion passes 2.
		setLinkForNode(node, 1);
		model.removeNodeFromParent(node);
	}
	
	public void removeFromReferenceResource(DefaultMutableTreeNode node){
		ReferenceResource refResource = this.getReferenceResource();
		if(refResource == null) return;
		
		try{
			if(refResource.isCreated()){
				// The user object is cast to JetObject, so nodes passed here must hold one.
				// Failures are logged the same way as on insert.
				refResource.remove((JetObject)node.getUserObject());
			}
		}catch(RefResourceException e){
			if (JWLog.isError(2)) {
                JWLog.trace(2, e);
            }
		}
	}
}
