/*
 * Two-column table model. Column 0 shows column names and cannot be edited; column 1 shows Boolean
 * selection flags taken from a parallel array. The row count equals the number of names.
 */
package com.mirevo.designer.queryeditor;

import javax.swing.table.AbstractTableModel;

public class JoinTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 4197583894218534852L;

    String tableName;
    public String[] columnNames;
    /**
     * Set separately from columnNames and indexed by the same row, so it needs at least as many
     * entries as there are names.
     */
    Boolean[] selected;
    boolean cellEditable = true;

    public void setTableName(String name) {
        tableName = name;
    }

    public String getTableName() {
        return tableName;
    }

    /**
     * A null argument is ignored and the previous names stay in place.
     */
    public void setColumns(String[] names) {
        if (names != null) {
            columnNames = names;
        }
    }

    public void setSelected(Boolean[] array) {
        selected = array;
    }

    public Object getValueAt(int row, int column) {
        // Requires columnNames to be set; rows past the last name return null.
        if (row > columnNames.length - 1) {
            return null;
        }
        if (column == 0) {
            return (columnNames != null) ? columnNames[row] : null;
        } else if (column == 1) {
            return selected[row];
        } else {
            return null;
        }
    }

    public int getColumnCount() {
        return 2;
    }

    public int getRowCount() {
        return (columnNames != null) ? columnNames.length : 0;
    }

    public void setCellEditable(boolean state) {
        cellEditable = state;
    }

    /**
     * Only column 1 can be editable, and only while cellEditable is true.
     */
    public boolean isCellEditable(int row, int column) {
        if (column == 0) {
            return false;
        }
        return cellEditable;
    }

    /**
     * Takes the class from row 0, so the model needs at least one row with a non-null value in
     * that column.
     */
    public Class getColumnClass(int column) {
        return getValueAt(0, column).getClass();
    }

    public void setValueAt(Object obj, int row, int column) {
        if (column == 1) {
            selected[row] = (Boolean) obj;
            fireTableCellUpdated(row, column);
        }
    }
}
