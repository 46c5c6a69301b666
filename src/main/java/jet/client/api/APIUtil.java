package jet.client.api;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Hashtable;

import jet.cs.CSUtil;

/**
 * Helpers of the server client: URLs, queries and response checks.
 */
public class APIUtil
{
	/**
	 * Trims the server URL, turns backslashes into slashes and adds "http://" when it names no
	 * protocol.
	 */
	public static String formatServerURL(String url)
	{
		if (url == null)
			return null;
		// Backslashes become slashes, so a Windows-style entry such as "host\path" works as a URL.
		url = url.trim().replace('\\', '/');
		if (url.indexOf("://") == -1)
			url = "http://" + url;
		return url;
	}

	/**
	 * Appends a path to the server URL.
	 */
	public static String addURLPath(String server, String path)
	{
		return CSUtil.addUrlPaths(server, path);
	}

	/**
	 * Splits a report URL, without its query, at its last slash: the folder before the report
	 * and the report's name.
	 */
	public static String[] parseReportURL(String url)
	{
		String path = url;
		// The query is cut first, so a slash inside it is not taken as the split point.
		int query = path.indexOf('?');
		if (query >= 0)
			path = path.substring(0, query);
		int slash = path.lastIndexOf('/');
		return new String[] { path.substring(0, slash), path.substring(slash + 1) };
	}

	public static String makeQuery(Hashtable params)
	{
		return CSUtil.makeQuery(params);
	}

	public static boolean isValidNodeName(String name)
	{
		return CSUtil.isValidNodeName(name);
	}

	/**
	 * Returns the HTTP response code of the connection, or HTTP_OK for a connection that is not
	 * an HTTP one.
	 */
	public static int getResponseCode(URLConnection conn) throws IOException
	{
		if (conn instanceof HttpURLConnection)
			return ((HttpURLConnection) conn).getResponseCode();
		// Other connections, e.g. to files, have no response code and count as answered.
		return HttpURLConnection.HTTP_OK;
	}

	/**
	 * Throws a JRResponseException with the response code and message when the server did not
	 * answer with HTTP_OK.
	 */
	public static void checkResponseOK(URLConnection conn) throws IOException, JRResponseException
	{
		int code = getResponseCode(conn);
		// Only an HTTP connection can give a code other than HTTP_OK, so the cast below always
		// holds.
		if (code != HttpURLConnection.HTTP_OK)
			throw new JRResponseException(code + " " + ((HttpURLConnection) conn).getResponseMessage(),
					null);
	}
}
