// Stand-in for the maker's JDBC model library; it is not part of this project.
package com.mirevo.jdbc.obj;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

// A statement over a JDBC model that runs its query with parameter values.
public interface ObjectStatement extends Statement
{
    ResultSet executeQuery(Vector params) throws SQLException;
}
