/*
 * Draws each element node with its own icon, disabled icon and name, in the look-and-feel tree
 * colors.
 */
package com.mirevo.designer.ui.elementtree;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ElementsTreeCellRenderer extends DefaultTreeCellRenderer{
	
	private static final long serialVersionUID = -3275160915972968945L;

	public ElementsTreeCellRenderer(){
		super();		
		// A null border selection color means no focus rectangle is drawn around the selected
		// cell.
		this.borderSelectionColor = null;
	}
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
				hasFocus);
		// Colors are read from UIManager again on every call, so a look-and-feel switch shows at
		// the next paint.
		this.setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
		this.setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
		this.setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
		this.setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
		if(value instanceof ElementTreeNode){
				ElementTreeNode node = (ElementTreeNode)value;
				super.setIcon(JDesgResource.getIcon(node.getIconName()));
				super.setDisabledIcon(JDesgResource.getIcon(node.getDisableIconName()));
				super.setText(node.getName());
				// The super call resets enabled from the tree each time, so a disabled node does
				// not leave later nodes greyed.
				if(node.isDisabled()){
					super.setEnabled(false);
				}
		}
		return this;
	}

}
