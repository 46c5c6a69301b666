/*
 * Read-only table model over parallel column vectors: column i shows the values in v[i] under the
 * header c[i]. The row count comes from the first vector, so every vector must hold at least that
 * many elements.
 */
package com.mirevo.designer.ui.dialogs.share;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class ValueTableModel extends AbstractTableModel {    
	private static final long serialVersionUID = 7257337982718600281L;
	private String[] columnNames;
    private Vector[] columnValues;

    public ValueTableModel(String[] c, Vector[] v) {
        columnNames = c;
        columnValues = v;
    }

    public Object getValueAt(int row, int col) {
        // The cast means every cell value must be a String.
        return (String) columnValues[col].elementAt(row);
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return columnValues[0].size();
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    @SuppressWarnings("unchecked")
	public Class getColumnClass(int col) {
        // Uses the class of the row-0 value, so with no rows elementAt(0) throws here.
        return getValueAt(0, col).getClass();
    }
}
