// Stand-in for the report engine's HTTP authentication; it hands on to java.net.Authenticator.
package jet.net2;

public class Authenticator
{
    // Installs the authenticator for every connection of this process.
    public static void setDefault(final Authenticator authenticator)
    {
        java.net.Authenticator.setDefault(authenticator == null ? null : new java.net.Authenticator()
        {
            protected java.net.PasswordAuthentication getPasswordAuthentication()
            {
                PasswordAuthentication p = authenticator.getPasswordAuthentication();
                return p == null ? null : new java.net.PasswordAuthentication(p.getUserName(), p.getPassword());
            }
        });
    }

    protected PasswordAuthentication getPasswordAuthentication()
    {
        return null;
    }
}
