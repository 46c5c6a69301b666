// Stand-in for the report engine's catalog class JetUJDBCConnection; the engine is not part of this project.
package jet.universe;

import java.util.Vector;

public class JetUJDBCConnection extends JetUConnection {

    public Object conFlag;
    private int encodingPattern;
    private String escapeCharacter;
    private int extraNamePattern;
    private String jdbcDriver;
    private String pSWD;
    private Vector schemaNames = new Vector();
    private String uID;
    private String uRL;
    private boolean uptoDateSupportInfo;
    private String dateFormat;
    private String escapeReplaced;
    private int readOnly;
    private String timeFormat;
    private String timestampFormat;
    private int transactionIsolation;

    public static boolean IsConnectionOK(String arg0, String arg1, String arg2, String arg3, StringBuffer arg4) {
        return false;
    }

    public void copyPropsFrom(JetUJDBCConnection arg0) {
    }

    public void fetchSupportInfo() {
    }

    public int getEncodingPattern() {
        return encodingPattern;
    }

    public String getEscapeCharacter() {
        return escapeCharacter;
    }

    public Object getEscapeReplaced() {
        return null;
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

    public void setDateFormat(String value) {
        this.dateFormat = value;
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

    public void setReadOnly(int value) {
        this.readOnly = value;
    }

    public void setSchemaNames(Vector value) {
        this.schemaNames = value;
    }

    public void setTimeFormat(String value) {
        this.timeFormat = value;
    }

    public void setTimestampFormat(String value) {
        this.timestampFormat = value;
    }

    public void setTransactionIsolation(int value) {
        this.transactionIsolation = value;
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
