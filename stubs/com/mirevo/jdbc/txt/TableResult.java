// Stand-in for the maker's JDBC model library; a small working replacement for the records read
// from a delimited text file.
package com.mirevo.jdbc.txt;

import com.mirevo.jdbc.RecordResult;

public class TableResult extends RecordResult
{
    public TableResult(String[] columnNames)
    {
        super(columnNames);
    }
}
