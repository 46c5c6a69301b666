// Stand-in for the maker's runtime library; it is not part of this project.
package com.mirevo.interfaces.query;

// Narrows what a table handler reads: the rows, the columns and their order.
public interface TableFilter
{
    boolean setSimpleTableWhere(SimpleTableWhere[] where);

    boolean setSelectedColumn(String[] columns);

    boolean setSortByColumn(String column);

    boolean setAllColumns(String[] columns);
}
