package com.mirevo.designer.ui.dialogs.catalogresource;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Text cell editor for the XML Schema table
 *
 *
 */
class XMLCellEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 5008685896283491775L;

    JTextField textField;

    private JTable table;

    /**
     * Creates an XMLCellEditor object
     *
     * @param textField
     *            JTextField
     */
    public XMLCellEditor(JTextField textField) {
        super(textField);
    }

    /**
     * Handles default text editor.
     *
     * @param table
     *            JTable
     * @param value
     *            Object
     * @param isSelected
     *            boolean
     * @param row
     *            int
     * @param column
     *            int
     * @return Component
     */
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // The table is kept so stopEditing can end editing on the table that asked for this
        // editor.
        this.table = table;
        // A fresh text field is made for every edit; getCellEditorValue reads this one.
        textField = new JTextField();
        textField.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
            }

            public void focusLost(FocusEvent e) {
                // Losing focus commits the typed text, so clicking away does not drop the edit.
                stopEditing();
            }
        });
        textField.setBorder(BorderFactory.createEmptyBorder());
        // Columns 4 and 5 are PRECISION and SCALE, whose model values are Integer. Every other
        // column is cast to String, and a value of another type there throws ClassCastException.
        textField.setText(column == 4 || column == 5 ? ((Integer) value)
                .toString() : (String) value);
        return textField;
    }

    /**
     * Gets value of the cell editor object.
     *
     * @return Object
     */
    public Object getCellEditorValue() {
        // Always a String. XMLTableModel.setValueAt parses it to Integer for precision and scale.
        return textField.getText();
    }

    /**
     * Handles Editing stoppage
     *
     */
    private void stopEditing() {
        TableCellEditor editor = null;
        if (table.isEditing()) {
            editor = table.getCellEditor();
        }
        if (editor != null) {
            editor.stopCellEditing();
        }
    }
}
