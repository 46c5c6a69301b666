/*
 * Binds Swing controls looked up through UiComponentLocator to a column security policy. Three
 * radio buttons choose allow-all, deny-all or select-column mode, and an allow/deny pair sets the
 * direction. A check tree copies the catalog elements of the named universe, with leaves
 * pre-checked from the policy's column list. The constructor order matters: initControls fetches
 * the controls, initSelection sets them and loads allowedItems, and buildTree reads allowedItems
 * while copying nodes. Callers read the mode getters and getSelectedNode to get the result.
 */
package com.mirevo.designer.ui.dialogs.security;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.security.SecurityEntityInfo;
import com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserResource;

import guitools.swing.component.checktree.CheckNode;
import guitools.swing.component.checktree.CheckRenderer;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.toolkit.ExpandTree;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

import jet.universe.JetUDatabase;

public class SecurityColumnPolicyPanel extends CommonContainer implements ActionListener{
	 private JDialog dialog = null;
	 private JScrollPane treePanel = null;
	 public JPanel panel = null;
	 private JRadioButton allowRadio = null;
	 private JRadioButton denyRadio = null;
	 private JRadioButton selectColumnRadio = null;
	 private JRadioButton allowAllRadio = null;
	 private JRadioButton denyAllRadio = null;
	
	 private CatalogBrowserResource browserResource = null;
	 
	 private Container container;
	 
	 private String universeName = "";
	 
	 private JTree policyTree = null;
	 private SecurityEntityInfo columnPolicy = null;
	 
	/**
	 * Item names that start checked; loaded only in select-column mode, otherwise null, so every
	 * leaf starts unchecked.
	 */
	private Vector allowedItems = null;
	 
	 public SecurityColumnPolicyPanel(Container container, SecurityEntityInfo policy, String universeName) {
		 this.container = container;
		 this.universeName = universeName;
		 columnPolicy = policy;
		 initControls();		 
		 initSelection();
		 buildTree();
	 }
	 
	/**
	 * Only the top-level catalog node whose database name equals universeName is copied. The
	 * check-tree root wraps the catalog root's object and is hidden, so the matched universe
	 * appears as the top node.
	 */
	private void buildTree(){
		browserResource = new CatalogBrowserResource(container, DataInfo.getCurUniverse());
		if(browserResource != null){
			JTree tmpTree = new JTree(browserResource.getElementResource());
			TreeModel tmpModel = tmpTree.getModel();
			
			DefaultMutableTreeNode tmpRoot = (DefaultMutableTreeNode) tmpModel.getRoot();
			DefaultMutableTreeNode tmp = null;
			
			for(int i = 0; i < tmpRoot.getChildCount(); i++) {
				tmp = (DefaultMutableTreeNode)tmpRoot.getChildAt(i);
 				// Every top-level child's user object must be a JetUDatabase, or this cast throws.
 				if(((JetUDatabase) tmp.getUserObject()).name.get().equals(universeName)){
					CheckNode root = new CheckNode(tmpRoot.getUserObject());
					addNode(tmp, root);
					
					policyTree = new JTree(root);
				    policyTree.setCellRenderer(new CheckRenderer());
				    policyTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
				    policyTree.setShowsRootHandles(true);
				    NodeSelectionListener listener = new NodeSelectionListener(policyTree);
				    policyTree.addMouseListener(listener);
				    policyTree.setRootVisible(false);
				    // Expanding everything shows the checked leaves without the user opening
				    // folders.
				    ExpandTree.expandTree(policyTree, (DefaultMutableTreeNode)policyTree.getModel().getRoot());
				    
				    treePanel.setViewportView(policyTree); 
				}
			}
		}
		
	}
	
	public JTree getTree(){
		return policyTree;
	}
	
	private void addNode(DefaultMutableTreeNode node, CheckNode cnode){
		// These three subtrees are skipped with all their descendants, so they never appear in the
		// check tree.
		if(node.getUserObject().toString().equals("Queries")
				|| node.getUserObject().toString().equals("Query Modifiers")
				|| node.getUserObject().toString().equals("Data Source Security")){
			return;
		}
		
		CheckNode checkNode = new CheckNode(node.getUserObject());
		// Folders recurse and are added after their children, so the whole subtree is in place
		// before it joins cnode. Folder nodes are never marked here and keep CheckNode's starting
		// state.
		if(!node.isLeaf()){
			int count = node.getChildCount();
			for(int i = 0; i< count; i++){
				addNode((DefaultMutableTreeNode)node.getChildAt(i), checkNode);
			}
		}else{
			// A leaf starts checked exactly when its item name, from DesignerWrapAPI.getItemName,
			// is in allowedItems.
			if (allowedItems != null &&
					allowedItems.contains(DesignerWrapAPI.getItemName(checkNode.getUserObject()))) {
				checkNode.setSelected(true);
			}
			else {
				checkNode.setSelected(false);
			}
		}
		cnode.add(checkNode);
	}
	
	/**
	 * Select-column mode is the case where neither the allow-all nor the deny-all flag is set.
	 */
	private boolean isSelectColumnPolicy(){
		return !columnPolicy.isColumnPolicyAllowAll() && !columnPolicy.isColumnPolicyDenyAll();
	}
	 
	 //initialize all the ui components
	private void initControls() {
		dialog = UiComponentLocator.getDialog();
		panel = (JPanel)UiComponentLocator.getElement("SecurityColumnPolicyPanel");
		treePanel = (JScrollPane)UiComponentLocator.getElement("SecurityColumnPolicyPanel.treePanel");
		
		allowRadio = (JRadioButton)UiComponentLocator.getElement("SecurityColumnPolicyPanel.allow");
		denyRadio = (JRadioButton)UiComponentLocator.getElement("SecurityColumnPolicyPanel.deny");
		
		allowRadio.addActionListener(this);
		denyRadio.addActionListener(this);
		// Allow and deny form one exclusive group, and the three mode buttons form another.
		ButtonGroup group = new ButtonGroup();
		group.add(allowRadio);
		group.add(denyRadio);
			
		
		selectColumnRadio = (JRadioButton)UiComponentLocator.getElement("SecurityColumnPolicyPanel.selectColumn");
		allowAllRadio = (JRadioButton)UiComponentLocator.getElement("SecurityColumnPolicyPanel.allowAll");
		denyAllRadio = (JRadioButton)UiComponentLocator.getElement("SecurityColumnPolicyPanel.denyAll");
		ButtonGroup group1 = new ButtonGroup();
		group1.add(allowAllRadio);
		group1.add(denyAllRadio);
		group1.add(selectColumnRadio);
		
		allowAllRadio.addActionListener(this);
		denyAllRadio.addActionListener(this);
		selectColumnRadio.addActionListener(this);
		
	}
	
	public void actionPerformed(ActionEvent e){
		Object obj = e.getSource();
		// The three branches share one rule: tree clicks, tree painting and the allow/deny pair
		// are enabled only in select-column mode. For example, choosing allow-all gives !true, so
		// all of them turn off.
		if(obj.equals(allowAllRadio)){
			setTreeEnabled(!allowAllRadio.isSelected());
			// Disabling the JTree itself makes NodeSelectionListener ignore clicks; setTreeEnabled
			// only changes how rows are painted.
			policyTree.setEnabled(!allowAllRadio.isSelected());
			allowRadio.setEnabled(!allowAllRadio.isSelected());
			denyRadio.setEnabled(!allowAllRadio.isSelected());
		} else if(obj.equals(denyAllRadio)){
			setTreeEnabled(!denyAllRadio.isSelected());
			policyTree.setEnabled(!denyAllRadio.isSelected());
			allowRadio.setEnabled(!denyAllRadio.isSelected());
			denyRadio.setEnabled(!denyAllRadio.isSelected());
		}else if(obj.equals(selectColumnRadio)){
			setTreeEnabled(selectColumnRadio.isSelected());
			policyTree.setEnabled(selectColumnRadio.isSelected());
			allowRadio.setEnabled(selectColumnRadio.isSelected());
			denyRadio.setEnabled(selectColumnRadio.isSelected());
		}
	}
	public boolean isDeny(){
		return denyRadio.isSelected();
	}
	public boolean isDenyAll(){
		return denyAllRadio.isSelected();
	}
	public boolean isAllowAll(){
		return allowAllRadio.isSelected();
	}
	public boolean isSelectCol(){
		return selectColumnRadio.isSelected();
	}
	private void initSelection() {
		// Example: an allow-all policy selects allowAllRadio, clears selectColumnRadio and leaves
		// allowedItems null.
		allowAllRadio.setSelected(columnPolicy.isColumnPolicyAllowAll());
		denyAllRadio.setSelected(columnPolicy.isColumnPolicyDenyAll());
		selectColumnRadio.setSelected(!columnPolicy.isColumnPolicyAllowAll() && !columnPolicy.isColumnPolicyDenyAll());
		// Allow and deny mirror the denied flag, whatever the mode.
		allowRadio.setSelected(!columnPolicy.isColumnPolicyDenied());
		denyRadio.setSelected(columnPolicy.isColumnPolicyDenied());
		if (isSelectColumnPolicy()){
			allowedItems = columnPolicy.getColumnPolicy(); 
		}
	}	

	public void setTreeEnabled(boolean treeEnabled){
		// The renderer is one shared component that paints every row, so enabling its children
		// greys or restores all rows at once. The repaint is needed because changing the renderer
		// does not redraw the tree by itself.
		CheckRenderer renderer = (CheckRenderer)policyTree.getCellRenderer();
		for(int i = 0; i < renderer.getComponentCount(); i++){
			renderer.getComponent(i).setEnabled(treeEnabled);
		}
		policyTree.repaint();
	}
	
	/**
	 * Walks the tree depth-first and adds the item names of checked leaves only, in tree order.
	 * Folders are searched but never added.
	 */
	private void collectSelected(Vector vector, CheckNode root) {
		for (int i = 0 ; i <  root.getChildCount() ; i++) {
			CheckNode node = (CheckNode)root.getChildAt(i);
			if (node.isLeaf() && node.isSelected()) {
				vector.add(DesignerWrapAPI.getItemName(node.getUserObject()));
			}
			else if (!node.isLeaf()) {
				collectSelected(vector, node);
			}
		}
	}
	
	/**
	 * Returns an empty vector when the root has no children.
	 */
	public Vector getSelectedNode() {
		Vector vector = new Vector();
		
		CheckNode node = (CheckNode)policyTree.getModel().getRoot();
		if (node != null && node.getChildCount() > 0) {
			collectSelected(vector, node);
		}
		
		return vector;
	}
	
	/**
	 * Enables or disables every direct child of the panel. When enabling, allow/deny then follow
	 * the select-column mode again, while the tree renderer follows isEnabled directly.
	 */
	public void setEnabled(boolean isEnabled){
		Component[] components = panel.getComponents();
		for(int i = 0; i < components.length; i++){
			components[i].setEnabled(isEnabled);
		}
		if(isEnabled){
			allowRadio.setEnabled(selectColumnRadio.isSelected());
			denyRadio.setEnabled(selectColumnRadio.isSelected());
		}
		setTreeEnabled(isEnabled);
	}
}
