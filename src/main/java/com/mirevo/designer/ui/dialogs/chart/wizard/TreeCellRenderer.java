/*
 * Draws tree cells with the default look, then adds a small left inset. For NodeModel user objects
 * it shows the model's icon, or the default leaf icon when that is null. Cells holding any other
 * user object keep the icon the superclass chose.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Icon-enabled DefaultTreeCellRenderer.
 */
public class TreeCellRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the icon of the last NodeModel cell rendered; one renderer instance serves every cell.
	 */
	Icon icon = null;
    
    public Component getTreeCellRendererComponent(
                        JTree tree,
                        Object value,
                        boolean sel,
                        boolean expanded,
                        boolean leaf,
                        int row,
                        boolean hasFocus) {

        super.getTreeCellRendererComponent(
                        tree, value, sel,
                        expanded, leaf, row,
                        hasFocus);
        // Assumes DefaultMutableTreeNode values; any other node class causes a ClassCastException.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        setBorder(new EmptyBorder(new Insets(1,4,1,0)));
        if (node.getUserObject() instanceof NodeModel) {
        	NodeModel model = (NodeModel)node.getUserObject();
        	icon = model.getIcon();
        	if (icon != null) {
        		setIcon(icon);
        	} else {
        		setIcon(getLeafIcon());
        	}
        }
        return this;
    }
}
