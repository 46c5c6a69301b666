/*
 * Toggles the check state of the CheckNode under a mouse click, but only while the tree is
 * enabled. It then tells the tree model, so the row repaints.
 */
package com.mirevo.designer.ui.dialogs.security;

import guitools.swing.component.checktree.CheckNode;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

class NodeSelectionListener extends MouseAdapter {
    JTree tree;
    
    NodeSelectionListener(JTree tree) {
        this.tree = tree;
    }

    public void mouseClicked(MouseEvent e) {
        int x = e.getX();
        int y = e.getY();
        
		if(tree.isEnabled()){
        	updateTree(x, y);
        }
    }
    
	protected void updateTree(int x, int y){
    	// A click below or beside every row gives -1, for which getPathForRow returns null, so
    	// nothing changes.
    	int currentRow = tree.getRowForLocation(x, y);
        TreePath currentPath = tree.getPathForRow(currentRow);
        
        if (currentPath != null) {
        	CheckNode node = (CheckNode)currentPath.getLastPathComponent();
            boolean isSelected = !(node.isSelected());
            node.setSelected(isSelected);
            // in selection mode 4 the node expands or collapses with its check state
            if (node.getSelectionMode() == 4) {
                if (isSelected) {
                    tree.expandPath(currentPath);
                }else{
                    tree.collapsePath(currentPath);
                }
            }
            ((DefaultTreeModel)tree.getModel()).nodeChanged(node);
           
            tree.revalidate();
            tree.repaint();
        }
    }
}
