/*
 * Tree cell editor that hands all editing to a ReportSheetEditorRenderer. The renderer's component
 * doubles as the editor, and the edited value is the sheet name. Cancelling first runs the
 * renderer's validation and rename.
 */
package com.mirevo.designer.ui.viewers.reportset;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;

public class ReportSheetEditor extends DefaultTreeCellEditor {

    public ReportSheetEditor(JTree tree, ReportSheetEditorRenderer renderer) {
        super(tree, renderer);
    }

    @Override
    public Component getTreeCellEditorComponent(JTree tree, Object value,
                                                boolean isSelected, boolean expanded, boolean leaf, int row) {

        // The final argument is the renderer's hasFocus flag, forced to true while editing.
        return renderer.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, true);
    }

    public Object getCellEditorValue() {
        return ((ReportSheetEditorRenderer) renderer).getCellEditorValue();
    }

    /**
     * Cancelling still applies a non-empty name through stopEdit before the base class cancels.
     */
    public void cancelCellEditing() {
        ((ReportSheetEditorRenderer) renderer).stopEdit();
        super.cancelCellEditing();
    }

}
