/*
 * Tree cell editor that uses a HierarchyResEditorRenderer as its editing component and takes the
 * edited value from that renderer.
 */
package com.mirevo.designer.ui.catalogresource.businesslogic;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;

public class HierarchyResEditor extends DefaultTreeCellEditor {

    public HierarchyResEditor( JTree tree, HierarchyResEditorRenderer renderer ) {
        super(tree, renderer);
    }

    public Component getTreeCellEditorComponent( JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row ) {
        // The editor component is the renderer's own component, always rendered with hasFocus
        // true.
        return renderer.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, true);
    }

    public Object getCellEditorValue() {
        return ((HierarchyResEditorRenderer)renderer).getCellEditorValue();
    }

    /**
     * Lets the renderer commit or reject the typed name before the superclass ends editing.
     */
    public void cancelCellEditing(){
        ((HierarchyResEditorRenderer)renderer).stopEdit();
        super.cancelCellEditing();
    }
}
