// Stand-in for the report engine's SQL toolkit; the engine is not part of this project. A small
// working replacement that opens and closes the JDBC connection a catalog connection describes.
package toolkit.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import jet.universe.JetUJDBCConnection;

public class ConnectionToolkit
{
    public static Connection getConnection(JetUJDBCConnection connection) throws SQLException, ClassNotFoundException
    {
        String driver = connection.getJdbcDriver();
        if (driver != null && driver.trim().length() > 0)
            Class.forName(driver.trim());
        return DriverManager.getConnection(connection.getURL(), connection.getUID(), connection.getPSWD());
    }

    public static void freeConnection(Connection connection) throws SQLException
    {
        if (connection != null)
            connection.close();
    }
}
