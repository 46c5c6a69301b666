// Stand-in for the report engine's HTTP connection; the engine is not part of this project.
package jet.net2.www.protocol.http;

public abstract class HttpURLConnection extends java.net.HttpURLConnection
{
    protected HttpURLConnection(java.net.URL url)
    {
        super(url);
    }

    // Forgets the credentials cached under the key.
    public void removeAuthInfoFromCache(String key)
    {
    }
}
