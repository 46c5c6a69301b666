// Stand-in for the report engine's fax server settings; the engine is not part of this project.
package jet.bean;

public class JRFaxServerInfo
{
    private String host;
    private int port;
    private String userId;
    private String password;
    private String faxNumber;
    private String userName;
    private int waitSeconds;
    private int retries;
    private String specialParam;

    public JRFaxServerInfo(String host, int port, String userId, String password, String faxNumber, String userName,
            int waitSeconds, int retries, String specialParam)
    {
        this.host = host;
        this.port = port;
        this.userId = userId;
        this.password = password;
        this.faxNumber = faxNumber;
        this.userName = userName;
        this.waitSeconds = waitSeconds;
        this.retries = retries;
        this.specialParam = specialParam;
    }
}
