// Stand-in for the report engine's catalog class JetUJDBCConnection; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import toolkit.db.DateTimeFormat;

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

    public static boolean IsConnectionOK(String arg0, String arg1, String arg2, String arg3, StringBuffer arg4) {
        return false;
    }

    public void copyPropsFrom(JetUJDBCConnection arg0) {
    }

    public void fetchSupportInfo() throws java.sql.SQLException, ClassNotFoundException {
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
