// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db.gui;

// The settings of a JDBC or ODBC database: URL, user, password and driver.
public class JdbcDatabase
{
    public static final int JDBC = 0;
    public static final int ODBC = 1;
    private static final String ODBC_PREFIX = "jdbc:odbc:";

    public String sDsn;
    private String url;
    private String uid;
    private String pswd;
    private String jdbcDriver;
    private int transactionIsolation;
    private int readOnly;

    public JdbcDatabase()
    {
    }

    public JdbcDatabase(String url, String uid, String pswd, String jdbcDriver)
    {
        this.url = url;
        this.uid = uid;
        this.pswd = pswd;
        this.jdbcDriver = jdbcDriver;
    }

    // transactionIsolation and readOnly are the connection's settings for these.
    public JdbcDatabase(String url, String uid, String pswd, String jdbcDriver, int transactionIsolation, int readOnly)
    {
        this(url, uid, pswd, jdbcDriver);
        this.transactionIsolation = transactionIsolation;
        this.readOnly = readOnly;
    }

    public int getTransactionIsolation()
    {
        return transactionIsolation;
    }

    public int getReadOnly()
    {
        return readOnly;
    }

    // ODBC when the URL is a JDBC-ODBC bridge URL, else JDBC.
    public int getProtocol()
    {
        return url != null && url.toLowerCase().startsWith(ODBC_PREFIX) ? ODBC : JDBC;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public String getPswd()
    {
        return pswd;
    }

    public void setPswd(String pswd)
    {
        this.pswd = pswd;
    }

    public String getJdbcDriver()
    {
        return jdbcDriver;
    }

    public void setJdbcDriver(String jdbcDriver)
    {
        this.jdbcDriver = jdbcDriver;
    }
}
