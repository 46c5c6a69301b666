/*
 * Tree cell editor that edits with the renderer's own component, drawn as focused, and takes the
 * edited value and the cancel handling from that renderer.
 */
package com.mirevo.designer.ui.dialogs.prejoin;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;

public class BLJoinsEditor extends DefaultTreeCellEditor {

    public BLJoinsEditor(JTree tree, BLJoinsEditorRenderer renderer) {
        super(tree, renderer);
    }

    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
        return renderer.getTreeCellRendererComponent(
                tree, value, isSelected,
                expanded, leaf, row, true);
    }

    public Object getCellEditorValue() {
        return ((BLJoinsEditorRenderer) renderer).getCellEditorValue();
    }

    /**
     * Cancelling first runs the renderer's stopEdit, so a typed name is still checked and possibly
     * applied before editing is cancelled.
     */
    public void cancelCellEditing() {
        ((BLJoinsEditorRenderer) renderer).stopEdit();
        super.cancelCellEditing();
    }

}
