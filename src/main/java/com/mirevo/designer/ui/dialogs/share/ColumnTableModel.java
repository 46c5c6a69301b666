/*
 * Table model with one row of check boxes and one column for each column of a database table. The
 * constructor copies the table's columns and moves the first one whose quoted name contains the
 * keyword to position 0. That column starts selected and cannot be edited; the rest start
 * unchecked. getNames returns the names of all selected columns in order, and getColumnNames
 * returns the mapping names of the selected columns after the first.
 */
package com.mirevo.designer.ui.dialogs.share;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import toolkit.db.DbTools;
import toolkit.db.PsqlColumn;
import toolkit.db.PsqlTable;

public class ColumnTableModel extends AbstractTableModel {
    /**
     * for serialization.
     */
    private static final long serialVersionUID = -461806245030376333L;

    /**
     * The model always has exactly one row, holding the selection flags.
     */
    public static final int ROWCOUNT = 1;
    private PsqlColumn[] columns;
    private Boolean[] selections;
    private PsqlColumn col;
    /**
     * Quoting settings for DbTools.quotedWhenNeed: empty prefix and suffix with a double quote.
     */
    private String prefix = "";
    private String quote = "\"";
    private String suffix = "";

    public ColumnTableModel(PsqlTable table, String keyword) {
        // Cloned, so the reordering below does not change the table's own column list.
        Vector columns = (Vector) table.getColumns().clone();
        selections = new Boolean[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            col = (PsqlColumn) columns.elementAt(i);
            // The keyword is matched against the possibly quoted name, and only the first match
            // moves; for example A, B, C with a match on C becomes C, A, B. With no match the
            // order stays as it is.
            if (DbTools.quotedWhenNeed(col.getName(), prefix, quote, suffix).indexOf(keyword) != -1) {
                columns.removeElementAt(i);
                columns.insertElementAt(col, 0);
                break;
            }

        }
        this.columns = new PsqlColumn[columns.size()];
        for (int i = 0; i < columns.size(); i++) {
            selections[i] = new Boolean(false);
            this.columns[i] = (PsqlColumn) columns.elementAt(i);
        }
        // Column 0 always starts selected, which requires the table to have at least one column.
        selections[0] = new Boolean(true);
    }

    public Object getValueAt(int row, int col) {
        // The row is ignored because there is only one; the value is that column's flag.
        return (selections != null) ? selections[col] : null;
    }

    public int getColumnCount() {
        return columns.length;
    }

    public int getRowCount() {
        return ROWCOUNT;
    }

    public String getColumnName(int col) {
        return columns[col].getMappingName();
    }

    public boolean isCellEditable(int row, int col) {
        // Column 0 cannot be edited, which keeps it selected.
        return col != 0;
    }

    public Class getColumnClass(int col) {
        // Every value is a Boolean, so JTable renders check boxes.
        return getValueAt(0, col).getClass();
    }

    public void setValueAt(Object value, int row, int col) {
        // Edits to any row other than 0 are ignored.
        if (row == 0) {
            selections[col] = (Boolean) value;
            fireTableCellUpdated(row, col);
        }
    }

    public String getColumnName() {
        // Mapping name of the column at the front, which is the keyword match if one was found.
        return columns[0].getMappingName();
    }

    public int getSelectCount() {
        int count = 0;
        for (int i = 0; i < selections.length; i++) {
            // Each slot is unboxed; the constructor fills every one, so none is null.
            if (selections[i])
                count++;
        }
        return count;
    }

    public String[] getColumnNames() {
        // One less than the selected count because column 0, always selected, is left out; for
        // example flags T, F, T, T give two names, those of columns 2 and 3.
        int selCount = getSelectCount() - 1;
        String[] columnNames = new String[selCount];
        int index = selCount - 1;
        // Walks back from the last column to index 1 and fills the result from its last slot, so
        // the output keeps column order.
        for (int i = columns.length; --i >= 1;) {
            if (selections[i]) {
                columnNames[index] = columns[i].getMappingName();
                index--;
            }
        }
        return columnNames;
    }

    public String[] getNames() {
        int selCount = getSelectCount();
        String[] columnNames = new String[selCount];
        int index = selCount - 1;
        // Same backward fill, but it includes column 0 and returns raw names instead of mapping
        // names.
        for (int i = columns.length; --i >= 0;) {
            if (selections[i]) {
                columnNames[index] = columns[i].getName();
                index--;
            }
        }
        return columnNames;
    }
}
