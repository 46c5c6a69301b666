// Stand-in for the report engine's catalog class JetUJDBCConnection; the engine is not part of this project.
package jet.universe;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;
import toolkit.db.ConnectionToolkit;
import toolkit.db.DateTimeFormat;
import toolkit.db.TableInfo;

public class JetUJDBCConnection extends JetUConnection implements DateTimeFormat {

    public int conFlag;
    private int encodingPattern;
    private String escapeCharacter;
    private String escapeReplaced;
    private int extraNamePattern;
    private String jdbcDriver;
    private String pSWD;
    private Vector schemaNames = new Vector();
    private String uID;
    private String uRL;
    private boolean uptoDateSupportInfo;

    /** Opens a connection with the driver class (when one is named); on failure the driver's error goes into the message. */
    public static boolean IsConnectionOK(String url, String user, String password, String driver, StringBuffer message) {
        try {
            if (driver != null) {
                Class.forName(driver);
            }
            DriverManager.getConnection(url, user, password).close();
            return true;
        } catch (SQLException e) {
            message.append(e.getMessage());
        } catch (ClassNotFoundException e) {
            message.append(e.toString());
        }
        return false;
    }

    public void copyPropsFrom(JetUJDBCConnection arg0) {
    }

    /** Reads the name and quote characters from the database. */
    public void fetchSupportInfo() throws SQLException, ClassNotFoundException {
        try (Connection connection = ConnectionToolkit.getConnection(this)) {
            DatabaseMetaData meta = connection.getMetaData();
            getSupportInfo().setExtraNameChar(meta.getExtraNameCharacters());
            getSupportInfo().setQuoteChar(meta.getIdentifierQuoteString());
        }
    }

    public TableInfo createTableInfo(String qualifier, String owner, String tableName, int tableType) throws SQLException {
        TableInfo info = super.createTableInfo(qualifier, owner, tableName, tableType);
        try (Connection connection = ConnectionToolkit.getConnection(this)) {
            info.getColumns(connection);
        } catch (ClassNotFoundException e) {
            throw new SQLException(e.toString(), e);
        }
        return info;
    }

    public int getEncodingPattern() {
        return encodingPattern;
    }

    public String getEscapeCharacter() {
        return escapeCharacter;
    }

    public String getEscapeReplaced() {
        return escapeReplaced;
    }

    public int getExtraNamePattern() {
        return extraNamePattern;
    }

    public String getJdbcDriver() {
        return jdbcDriver;
    }

    public String getPSWD() {
        return pSWD;
    }

    public Vector getSchemaNames() {
        return schemaNames;
    }

    public String getUID() {
        return uID;
    }

    public String getURL() {
        return uRL;
    }

    public boolean isUptoDateSupportInfo() {
        return uptoDateSupportInfo;
    }

    public void setEncodingPattern(int value) {
        this.encodingPattern = value;
    }

    public void setEscapeCharacter(String value) {
        this.escapeCharacter = value;
    }

    public void setEscapeReplaced(String value) {
        this.escapeReplaced = value;
    }

    public void setExtraNamePattern(int value) {
        this.extraNamePattern = value;
    }

    public void setJdbcDriver(String value) {
        this.jdbcDriver = value;
    }

    public void setPSWD(String value) {
        this.pSWD = value;
    }

    public void setSchemaNames(Vector value) {
        this.schemaNames = value;
    }

    public void setUID(String value) {
        this.uID = value;
    }

    public void setURL(String value) {
        this.uRL = value;
    }

    public void setUptoDateSupportInfo(boolean value) {
        this.uptoDateSupportInfo = value;
    }
}
