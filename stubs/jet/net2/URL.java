// Stand-in for the report engine's HTTP client URL; it hands on to java.net; the engine is not part of this project.
package jet.net2;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLConnection;

public class URL
{
    // Socket timeout in milliseconds for the connections opened here; 0 waits without limit.
    private static int soTimeout;

    private java.net.URL url;

    public URL(java.net.URL url)
    {
        this.url = url;
    }

    public URL(String spec) throws MalformedURLException
    {
        this(new java.net.URL(spec));
    }

    public URLConnection openConnection() throws IOException
    {
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(soTimeout);
        connection.setReadTimeout(soTimeout);
        if (connection instanceof java.net.HttpURLConnection)
            return new jet.net2.www.protocol.http.HttpURLConnection((java.net.HttpURLConnection) connection);
        return connection;
    }

    public static void setSoTimeout(int timeout)
    {
        soTimeout = timeout;
    }

    public static int getSoTimeout()
    {
        return soTimeout;
    }
}
