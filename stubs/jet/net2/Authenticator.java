// Stand-in for the report engine's HTTP authentication; it hands on to java.net.Authenticator.
package jet.net2;

import java.net.InetAddress;
import java.net.URLConnection;

public class Authenticator
{
    // The connection this thread sent a request on last, the one being authenticated.
    private static final ThreadLocal<URLConnection> sending = new ThreadLocal<URLConnection>();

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

    // The connection being authenticated; java.net.Authenticator does not name it, so the HTTP
    // connection stand-in names it when it sends.
    protected URLConnection getURLConnection()
    {
        return sending.get();
    }

    public static void setSending(URLConnection connection)
    {
        sending.set(connection);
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
