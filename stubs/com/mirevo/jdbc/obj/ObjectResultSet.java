// Stand-in for the maker's JDBC model library; it is not part of this project.
package com.mirevo.jdbc.obj;

import java.sql.ResultSet;

// The rows a JDBC model query returns.
public interface ObjectResultSet extends ResultSet
{
}
