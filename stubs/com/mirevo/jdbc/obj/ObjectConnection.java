// Stand-in for the maker's JDBC model library; it is not part of this project.
package com.mirevo.jdbc.obj;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

// A connection to a JDBC model, whose tables may take parameters.
public interface ObjectConnection extends Connection
{
    // The ParameterDesc of each parameter the named table takes.
    Vector getTableParameters(String tableName) throws SQLException;
}
