/*
 * Renders hierarchy tree nodes with a fixed icon and their node text, and also serves as the
 * in-place editor that renames them. Each render of an ETreeNode caches that node, its user object
 * and its text. stopEdit later renames whatever is cached, so a node must have been rendered
 * before an edit on it is committed. An empty name or a name rejected by HierarchyInfo shows a
 * message, restores the old text and keeps the editor open; only a successful rename stops cell
 * editing.
 */
package com.mirevo.designer.ui.catalogresource.businesslogic;

import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.render.CustomTreeCellEditorRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JTree;

import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.HierarchyInfo;

public class HierarchyResEditorRenderer extends CustomTreeCellEditorRenderer {

	private static final long serialVersionUID = -2226867186014641993L;
	private ETreeNode treeNode;
    private Object userObject;
    /**
     * Text of the node at its last render, put back into the text field when a new name is
     * rejected.
     */
    private String nodeText = null;
    private JTree tree;

    public Component getTreeCellRendererComponent( JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus ) {
        this.tree = tree;

        if( value instanceof ETreeNode ) {

            treeNode = (ETreeNode)value;
            userObject = treeNode.getUserObject();

            ImageIcon icon = JDesgResource.getIcon("hierarchy");
            nodeText = treeNode.getNodeText();

            prepareDataRenderer( icon, nodeText );

            return dataRenderer;
        }

        // Values that are not ETreeNode are drawn by the superclass.
        return super.getTreeCellRendererComponent( tree, value, selected, expanded, leaf, row, hasFocus );
    }

    public Object getCellEditorValue() {
        // Returns the node text, which after a successful stopEdit is already the new name.
        return treeNode.getNodeText();
    }

    public void actionPerformed(ActionEvent evt) {
        stopEdit();
    }

    public void stopEdit() {
        // Text that is only whitespace is treated as empty.
        if( 0 == textField.getText().trim().length() ) {
            ShowMessageDialog.showMessageDialog(tree.getParent(),
                                                JDesgResource.getMessage("MANAGE_FOLDER_ADD1"));
            textField.setText(nodeText);
        } else {
            String resourcename = textField.getText().trim();
            // If setName throws, the display name and node text are left unchanged.
            try {
                ((HierarchyInfo)userObject).setName( resourcename );
                ((HierarchyInfo)userObject).setDisplayName( resourcename );
                treeNode.setNodeText( resourcename );
            } catch (BLDupleNameException ex) {
                ShowMessageDialog.showMessageDialog(tree.getParent(),
                                                    ex.getMessage());
                textField.setText(nodeText);
                return;
            } catch (BLIlegalNameException ex) {
                ShowMessageDialog.showMessageDialog(tree.getParent(),
                                                    ex.getMessage());
                textField.setText(nodeText);
                return;
            }
            // Reached only when the rename succeeded.
            tree.getCellEditor().stopCellEditing();
        }
    }
}
