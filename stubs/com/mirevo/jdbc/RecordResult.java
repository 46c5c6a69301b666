// Stand-in for the maker's JDBC model library; a small working replacement for the records that a
// model table's reader returns: column names and rows of values.
package com.mirevo.jdbc;

import java.util.Vector;

public class RecordResult
{
    private String[] columnNames;
    private Vector rows = new Vector();

    public RecordResult(String[] columnNames)
    {
        this.columnNames = columnNames;
    }

    public String[] getColumnNames()
    {
        return columnNames;
    }

    public void addRow(Object[] row)
    {
        rows.addElement(row);
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public Object[] getRow(int index)
    {
        return (Object[]) rows.elementAt(index);
    }
}
