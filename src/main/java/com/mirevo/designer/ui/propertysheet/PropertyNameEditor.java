package com.mirevo.designer.ui.propertysheet;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * The name cells are not edited: a click on a group row of a PropertySheetModel expands or
 * collapses the group.
 */
public class PropertyNameEditor extends AbstractCellEditor implements TableCellEditor {

    private PropertyNameInCell value;
    private PropertyNameRenderer renderer = new PropertyNameRenderer();

    public PropertyNameEditor() {
        super();
    }

    public Component getTableCellEditorComponent(final JTable table, Object value, boolean isSelected, final int row,
                                                 int column) {
        this.value = value instanceof PropertyNameInCell ? (PropertyNameInCell) value : null;
        if (table.getModel() instanceof PropertySheetModel && this.value != null && this.value.isExpandable()) {
            // The toggle rebuilds all rows, so it runs after JTable finishes starting the edit,
            // and the edit is cancelled first so no value is written.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    cancelCellEditing();
                    ((PropertySheetModel) table.getModel()).toggleGroup(row);
                }
            });
        }
        // The cell is drawn as the renderer draws it, selected and focused, so clicking a name
        // shows no editor.
        JLabel label = (JLabel) renderer.getTableCellRendererComponent(table, value, true, true, row, column);
        return label;
    }

    public Object getCellEditorValue() {
        return value;
    }
}
