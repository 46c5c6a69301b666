/*
 * Makes tree cells editable with the same component that renders them. The editor asks the
 * renderer for its component, passing true as the extra final argument. It reads the edited value
 * back from the renderer, and has the renderer stop editing before the standard cancel runs.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;

/**
 * Tree cell editor that delegates to a BusinessViewEditorRenderer.
 */
public class BusinessViewEditor extends DefaultTreeCellEditor
{
    public BusinessViewEditor(JTree tree, BusinessViewEditorRenderer renderer)
    {
        super(tree, renderer);
    }

    public Component getTreeCellEditorComponent(JTree tree,
                                                Object value,
                                                boolean isSelected,
                                                boolean expanded,
                                                boolean leaf,
                                                int row)
    {
        return renderer.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, true);
    }

    public Object getCellEditorValue()
    {
        return ((BusinessViewEditorRenderer) renderer).getCellEditorValue();
    }

    public void cancelCellEditing()
    {
        ((BusinessViewEditorRenderer) renderer).stopEdit();
        super.cancelCellEditing();
    }
}
