// Stand-in for the report engine's HTTP connection; it hands on to java.net's; the engine is not part of this project.
package jet.net2.www.protocol.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

// The request set here goes out through java.net's connection when it is first used, and the
// answer is read from that one.
public class HttpURLConnection extends java.net.HttpURLConnection
{
    private java.net.HttpURLConnection connection;

    public HttpURLConnection(java.net.HttpURLConnection connection)
    {
        super(connection.getURL());
        this.connection = connection;
        setConnectTimeout(connection.getConnectTimeout());
        setReadTimeout(connection.getReadTimeout());
    }

    // Forgets the credentials cached under the key.
    public void removeAuthInfoFromCache(String key)
    {
    }

    public void connect() throws IOException
    {
        jet.net2.Authenticator.setSending(this);
        if (connected)
            return;
        connection.setRequestMethod(getRequestMethod());
        connection.setDoOutput(getDoOutput());
        connection.setConnectTimeout(getConnectTimeout());
        connection.setReadTimeout(getReadTimeout());
        for (Map.Entry<String, List<String>> property : getRequestProperties().entrySet())
            for (String value : property.getValue())
                connection.addRequestProperty(property.getKey(), value);
        connected = true;
    }

    public OutputStream getOutputStream() throws IOException
    {
        connect();
        return connection.getOutputStream();
    }

    public InputStream getInputStream() throws IOException
    {
        connect();
        return connection.getInputStream();
    }

    public InputStream getErrorStream()
    {
        return connection.getErrorStream();
    }

    public int getResponseCode() throws IOException
    {
        connect();
        return connection.getResponseCode();
    }

    public String getResponseMessage() throws IOException
    {
        connect();
        return connection.getResponseMessage();
    }

    // A header of a request that cannot be sent is null.
    public String getHeaderField(String name)
    {
        return send() ? connection.getHeaderField(name) : null;
    }

    public String getHeaderField(int n)
    {
        return send() ? connection.getHeaderField(n) : null;
    }

    private boolean send()
    {
        try
        {
            connect();
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    public String getHeaderFieldKey(int n)
    {
        return connection.getHeaderFieldKey(n);
    }

    public void disconnect()
    {
        connection.disconnect();
    }

    public boolean usingProxy()
    {
        return connection.usingProxy();
    }
}
