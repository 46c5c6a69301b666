// Stand-in for the report engine's HTTP authentication; the engine is not part of this project.
package jet.net2;

public class PasswordAuthentication
{
    private String userName;
    private char[] password;

    public PasswordAuthentication(String userName, char[] password)
    {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName()
    {
        return userName;
    }

    public char[] getPassword()
    {
        return password;
    }
}
