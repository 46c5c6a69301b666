// Stand-in for the report engine's HTTP authentication; it hands on to java.net.Authenticator.
package jet.net2;

import java.net.InetAddress;
import java.net.URLConnection;

public class Authenticator
{
    private InetAddress requestingSite;
    private String requestingPrompt;

    // Installs the authenticator for every connection of this process.
    public static void setDefault(final Authenticator authenticator)
    {
        java.net.Authenticator.setDefault(authenticator == null ? null : new java.net.Authenticator()
        {
            protected java.net.PasswordAuthentication getPasswordAuthentication()
            {
                authenticator.requestingSite = getRequestingSite();
                authenticator.requestingPrompt = getRequestingPrompt();
                PasswordAuthentication p = authenticator.getPasswordAuthentication();
                return p == null ? null : new java.net.PasswordAuthentication(p.getUserName(), p.getPassword());
            }
        });
    }

    protected PasswordAuthentication getPasswordAuthentication()
    {
        return null;
    }

    // The connection being authenticated; java.net.Authenticator does not name it.
    protected URLConnection getURLConnection()
    {
        return null;
    }

    protected final InetAddress getRequestingSite()
    {
        return requestingSite;
    }

    protected final String getRequestingPrompt()
    {
        return requestingPrompt;
    }
}
