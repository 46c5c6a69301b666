/*
 * Panel that looks up a field combo box and a drag-and-drop field tree by name from the UI
 * component locator. It exposes the tree's selected node, that node's user object, and the
 * underlying panel to callers.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import guitools.swing.component.common.tree.DnDTree;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class WizardFieldPanel extends CommonContainer {
	private JComboBox fieldComboBox;
	private DnDTree fieldTree;
	

	public WizardFieldPanel(Container parent) {
		super(parent);
		fieldComboBox = (JComboBox) uiComponentLocator.getElement("fieldCb");
		fieldTree = (DnDTree) uiComponentLocator.getElement("treePane.fieldDynamicTree");
	}

	/**
	 * Returns null when no tree node is selected.
	 */
	public Object getObjectInTree() {
		DefaultMutableTreeNode node = fieldTree.getSelectionNode();
		if(node != null){
			return node.getUserObject(); 
		}
		return null;
	}
	
	public TreeNode getSelectionNodeInTree() {
		return fieldTree.getSelectionNode();
	}
	
	public JPanel getPanel(){
		return uiComponentLocator.getPanel();
	}
}
