/*
 * Sends requests to a report server over URL connections and handles its "wait" replies, login,
 * password change and removal of temporary results. Credentials and connection options are static
 * fields shared by the whole process. Every request goes through openConnection. When POST is on,
 * that method may move the query string into a form body. It then registers an AuthInfo for the
 * connection in authInfoByConnection, sends the request and removes the entry. While the request
 * is sent, the default authenticator JRAuth reads that entry to decide how to supply credentials.
 */
package jet.client.api;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JOptionPane;

import jet.JCliResource;
import jet.cs.CSUtil;
import jet.net2.Authenticator;
import jet.util.Base64;

/**
 * 
 * The BaseJRClient class provides base functionality for the JRClient
 */
public class BaseJRClient
{

	/**
	 * The single authenticator instance. The static block installs it as the process-wide default,
	 * so every credential challenge on a jet.net2 connection reaches it.
	 */
	static JRAuth authenticator = new JRAuth();

	/**
	 * Maps a connection to the AuthInfo of the call that is sending it. An entry lives only around
	 * send in openConnection, so JRAuth can look up the owner frame and wait flags for the
	 * connection it authenticates. Hashtable is synchronized, so concurrent requests can share it.
	 */
	static final Hashtable authInfoByConnection;

	static
	{
		Authenticator.setDefault(authenticator);
		authInfoByConnection = new Hashtable(8);
	}

	public static final int vOff = 0;

	public static final int vDebug = 1;

	public static final int vError = 4;

	private static final String API_NAME = "JRClient-API";

	private static final String API_VERSION = "1.11";

	// Prompts for authentication, save here to allow matching by prompt for
	// reused credentials
	static String userPrompt = null;

	static String proxyPrompt = null;

	// JR

	static String user = "";

	/**
	 * Kept non-null: setPassword stores "" for null, and JRAuth calls toCharArray on this value.
	 */
	static String password = "";

	// Proxy

	static String proxyUser = "";

	/**
	 * Kept non-null because JRAuth calls toCharArray on it; in these files only the proxy login
	 * dialog in JRAuth changes it.
	 */
	static String proxyPassword = "";

	// SSL
	protected static boolean useSSL = false;

	// set when the user name or password changes
	protected static boolean _reset = false;

	// Use Post method to send URL request
	protected static boolean usePost = false;

	// use keep alive
	protected static boolean keepAlive = true;

	// don't display login dialog
	protected static boolean noLoginDialog = false;

	// --------------------------------------------------------------------------
	/**
	 * open stream for an URL source:
	 * <HTML>
	 * <BODY>
	 * <DL>
	 * <DT><font face=Arial,Helvetica><b>owner</b></font></DT>
	 * <DD><font face=Arial,Helvetica>: Frame</font></DD>
	 * <DT><font face=Arial,Helvetica><b>url</b></font></DT>
	 * <DD><font face=Arial,Helvetica>: URL string</font></DD>
	 * </DL>
	 * </BODY>
	 * </HTML>
	 * 
	 * @return URLConnection This object contains a stream for the requested data
	 */
	public static URLConnection openConnection(Frame owner, String url) throws MalformedURLException, IOException
	{
		// Only the part before the first "?" goes through CSUtil.replWithEsc, and the query string
		// is appended unchanged. With no "?", x becomes the length, so the whole string is passed.
		int x = url.indexOf("?");
		if (x < 0)
		{
			x = url.length();
		}
		url = CSUtil.replWithEsc(url.substring(0, x), ".=_-|;&<>$/:?\"") + url.substring(x);
		return openConnection(owner, new URL(url));
	}

	/*
	 * open stream for an URL source
	 */
	public static URLConnection openConnection(Frame owner, URL url) throws IOException
	{
		// getConnection sets the User-Agent and, when usePost is on, the POST method before
		// anything is sent.
		return openConnection(owner, getConnection(url));
	}

	/*
	 * open stream for an URL source
	 */
	public static URLConnection openConnection(Frame owner, URLConnection connection) throws IOException
	{
		// isuser true becomes AuthInfo.isWaitUser, which lets JRAuth answer a server challenge
		// with the stored user and password instead of a dialog.
		return openConnection(owner, connection, true);
	}

	/*
	 * open stream for an URL source
	 */
	public static URLConnection openConnection(Frame owner, URLConnection connection, boolean isuser)
			throws IOException
	{
		// isWaitReport false, so stored proxy credentials are not offered without a dialog.
		return openConnection(owner, connection, isuser, false);
	}

	/*
	 * open stream for an URL source
	 */
	protected static URLConnection openConnection(Frame owner, URLConnection connection, boolean isWaitUser,
			boolean isWaitReport) throws IOException
	{
		URLConnection conn = connection;
		String requestBody;

		requestBody = null;
		//
		// if POST request
		//

		if ((usePost) && (connection instanceof HttpURLConnection))
		{
			HttpURLConnection httpConnection = (HttpURLConnection)connection;
			String method = httpConnection.getRequestMethod();
			if ("POST".equalsIgnoreCase(method))
			{
				String url = httpConnection.getURL().toString();
				int pos = url.indexOf("?");
				if (pos > 0)
				{
					URL newUrl = new URL(url.substring(0, pos));
					jet.net2.URL newUrl2 = new jet.net2.URL(newUrl);
					httpConnection = (HttpURLConnection)newUrl2.openConnection();

					httpConnection.setRequestMethod("POST");
					setUserAgent(httpConnection);
					httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					requestBody = url.substring(pos + 1);

					conn = httpConnection;
				}
			}
		}

		// The entry must exist before send, because the authenticator is called while connecting
		// and finds its context through this table.
		AuthInfo ai = new AuthInfo(owner, isWaitUser, isWaitReport);
		authInfoByConnection.put(conn, ai);

		send(conn, requestBody);
		authInfoByConnection.remove(conn);

		// 
		// server answered with a wait header
		//
		if (isWaitUser(conn) || isWaitReport(conn))
		{
			boolean result = false;
			String message = null;

			if (isWaitUser(conn))
			{
				message = JCliResource.getMessage("CS_MSG_147");
			}
			else
			{
				message = JCliResource.getMessage("CS_MSG_148");
			}

			// With no owner, a temporary Frame parents the dialog and is disposed afterwards; a
			// caller's frame is not disposed here.
			Frame frameWait = null;
			if (owner == null)
			{
				frameWait = new Frame();
			}
			else
			{
				frameWait = owner;
			}

			int resp = ShowMessageDialog.showConfirmDialog(frameWait, JCliResource.getMessage("CS_MSG_158"),
					message,
					JOptionPane.YES_NO_OPTION);

			if (owner == null)
			{
				frameWait.dispose();
			}

			// Any answer other than YES, including closing the dialog, leaves result false and
			// leads to the notice branch.
			switch (resp)
			{
			case JOptionPane.YES_OPTION:
				result = true;
				break;

			case JOptionPane.NO_OPTION:
				result = false;
				break;
			}

			if (result)
			{
				// Rebuilds the request from the wait reply: each response line becomes a parameter
				// followed by "&". If isWait=true is already present, the trailing "&" is dropped;
				// otherwise isWait=true is appended. For example, lines "a=1" and "b=2" give
				// "a=1&b=2&isWait=true", which is POSTed to the URL without its query.
				BufferedReader dis = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				requestBody = "";
				String url = conn.getURL().toString();
				int q = url.indexOf('?');
				if (q >= 0)
				{
					url = url.substring(0, q); // strip off query
												// string
				}
				String s;
				while ((null != (s = dis.readLine())))
				{
					requestBody += s + "&";
				}
				if (requestBody.indexOf("isWait=true") >= 0)
				{
					// strip off last inserted &
					requestBody = requestBody.substring(0, requestBody.length() - 1);
				}
				else
				{
					requestBody += "isWait=true";
				}

				// This new connection has no entry in authInfoByConnection, so JRAuth handles it
				// with no owner and no wait flags.
				conn = getConnection(new URL(url));
				if (conn instanceof HttpURLConnection)
				{
					HttpURLConnection httpConnection = (HttpURLConnection)conn;
					httpConnection.setRequestMethod("POST");
					httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					conn = httpConnection;
				}

				send(conn, requestBody);
			}
			else
			{
				Frame frameNotice = null;
				if (owner == null)
				{
					frameNotice = new Frame();
				}
				else
				{
					frameNotice = owner;
				}

				// conn was not replaced on this path, so the header checked is still that of the
				// first reply.
				if (isWaitUser(conn))
				{
					ShowMessageDialog.showMessageDialog(frameNotice, JCliResource.getMessage("CS_MSG_149"));
				}
				else
				{
					ShowMessageDialog.showMessageDialog(frameNotice, JCliResource.getMessage("CS_MSG_150"));
				}

				if (owner == null)
				{
					frameNotice.dispose();
				}
			}
		}
		// After a confirmed wait, this is the resent connection rather than the one passed in.
		return conn;
	}

	/**
	 * Opens without sending anything, so callers can still change the method and headers. When
	 * connection is null, the instanceof test fails and null is returned.
	 */
	public static URLConnection getConnection(URL url) throws IOException
	{
		URLConnection connection = new jet.net2.URL(url).openConnection();
		if (connection != null)
		{
			setUserAgent(connection);
		}
		if (usePost)
		{
			if (connection instanceof HttpURLConnection)
			{
				HttpURLConnection httpConnection = (HttpURLConnection)connection;
				httpConnection.setRequestMethod("POST");
			}
		}

		return connection;
	}

	/**
	 * The body is written only when non-empty, and setDoOutput must come before getOutputStream.
	 * Reading header field 0 performs the request, which is when authentication challenges reach
	 * JRAuth.
	 */
	private static void send(URLConnection connection, String requestBody) throws IOException
	{
		beforeConnect(connection);

		if (requestBody != null && requestBody.length() > 0)
		{
			connection.setDoOutput(true);
			OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
			out.write(requestBody);
			out.close();
		}

		connection.getHeaderField(0); // force connect

		afterConnect(connection);
	}

	/**
	 * Called just before a request is sent and just after its response headers arrive; both do
	 * nothing here.
	 */
	protected static void beforeConnect(URLConnection connection)
	{
		return;
	}

	protected static void afterConnect(URLConnection connections)
	{
		return;

	}

	/**
	 * True only when the "wait" header equals "waituser" exactly, case included. A missing header
	 * gives false. Reading the header connects if that has not happened yet.
	 */
	private static boolean isWaitUser(URLConnection connection)
	{
		String keyValue = "";
		keyValue = connection.getHeaderField("wait");
		if (keyValue == null)
		{
			return false;
		}
		else
		{
			if (keyValue.equals("waituser"))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	/**
	 * The resulting value is "JRViewer/1.00 JRClient-API/1.11".
	 */
	protected static void setUserAgent(URLConnection connection)
	{
		connection.setRequestProperty("User-Agent", "JRViewer/1.00 " + API_NAME + "/" + API_VERSION);
	}

	/**
	 * Same test as isWaitUser, against the value "waitreport".
	 */
	private static boolean isWaitReport(URLConnection connection)
	{
		String keyValue;

		keyValue = connection.getHeaderField("wait");
		if (keyValue == null)
		{
			return false;
		}
		else
		{
			if (keyValue.equals("waitreport"))
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	protected static JRAuth getJRAuth()
	{
		return authenticator;
	}

	/**
	 * A jet.net2 HTTP connection is closed through its input stream, and a standard
	 * HttpURLConnection is disconnected; other types are left alone. Any failure is logged and
	 * swallowed.
	 */
	public static void close(URLConnection connection)
	{
		try
		{
			// just close input stream

			if (connection instanceof jet.net2.www.protocol.http.HttpURLConnection)
			{
				connection.getInputStream().close();
			}
			else if (connection instanceof HttpURLConnection)
			{
				((HttpURLConnection)connection).disconnect();
			}

		}
		catch (Throwable t)
		{
			JDebug.WARNING(t);
		}
	}

	/*
	 * Try to login to JR Server
	 */
	public static void login(Frame owner, String url) throws MalformedURLException, IOException, JRResponseException
	{
		URLConnection connection = null;

		// Normalizes the address with APIUtil.formatServerURL and drops any query string, so the
		// login command is the only parameter.
		if (url != null && url.trim().length() > 0)
		{
			url = APIUtil.formatServerURL(url);
			int pos = url.indexOf("?");
			if (pos > 0)
			{
				url = url.substring(0, pos);
			}
		}
		else
		{
			url = null;
		}

		// Credentials are supplied by JRAuth during this request; checkResponseOK may throw
		// JRResponseException, in which case close is not reached.
		connection = openConnection(owner, url + "?jrs.cmd=jrs.login");
		APIUtil.checkResponseOK(connection);
		close(connection);
	}

	/*
	 * Change user password on current or remote JR Server
	 */
	public static void changePassword(Frame owner, String URLForConnect, String UserName, String OldPassword,
			String Password, String Confirm) throws MalformedURLException, IOException, JRResponseException
	{
		// Null values become "", and an empty value is sent as an empty parameter instead of being
		// encoded.
		if (OldPassword == null)
			OldPassword = "";
		if (Password == null)
			Password = "";
		if (Confirm == null)
			Confirm = "";

		// log in first in the usual manner
		login(owner, URLForConnect);

		// Each value is Base64-encoded, passed through scramble and then escaped for the form
		// body.
		String dataToServer = "jrs.cmd=jrs.change_password" + 
		// Name
				"&" + "jrs.uid" + "=" + CSUtil.replWithEsc(scramble(new String(Base64.encode(UserName)))) + "&" +

				// old password
				"jrs.password" + "=" + (OldPassword.length() == 0 ? "" : CSUtil.replWithEsc(scramble(new String(Base64.encode(OldPassword)))))
				+ "&" +

				// new password
				"jrs.new_password" + "="
				+ (Password.length() == 0 ? "" : CSUtil.replWithEsc(scramble(new String(Base64.encode(Password)))))
				+ "&" +

				// confirm new password
				"jrs.confirm_new_password" + "="
				+ (Confirm.length() == 0 ? "" : CSUtil.replWithEsc(scramble(new String(Base64.encode(Confirm)))));

		URLConnection conn;

		// HTTP connections get the data as a POST body; other connections get it as a query
		// through sendQuery, which goes through openConnection.
		URL u = new URL(APIUtil.formatServerURL(URLForConnect));
		conn = getConnection(u);
		if (conn instanceof HttpURLConnection)
		{
			HttpURLConnection httpConnection = (HttpURLConnection)conn;

			httpConnection.setRequestMethod("POST");
			httpConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			beforeConnect(httpConnection);
			httpConnection.setDoOutput(true);

			OutputStreamWriter out = new OutputStreamWriter(httpConnection.getOutputStream());
			out.write(dataToServer);
			out.close();

		}
		else
		{
			conn = sendQuery(owner, APIUtil.formatServerURL(URLForConnect), "?" + dataToServer);
		}

		// On the POST path this sends the request; after sendQuery the connection is already open
		// and this reads the stored status line.
		conn.getHeaderField(0); // force connect
		afterConnect(conn);
		APIUtil.checkResponseOK(conn);
		close(conn);

		// if changed password for current user - change password and for
		// BaseJRClient
		if (UserName.equals(getUser()))
		{
			BaseJRClient.setPassword(Password);
		}
	}

	/*
	 * reverse the text and swap characters from both ends at every even index
	 */
	private static String scramble(String text)
	{
		// Example: "abcdef" reversed is "fedcba". At i=0 positions 0 and 5 swap, giving "aedcbf".
		// i=1 is odd and skipped. At i=2 positions 2 and 3 swap, giving "aecdbf", and the loop
		// stops when i passes lengthBuff.
		StringBuffer inText = new StringBuffer(text);
		inText = inText.reverse();
		char endCh;
		char startCh;
		int lengthBuff = inText.length() - 1;
		for (int i = 0; i < lengthBuff; i++, lengthBuff--)
		{
			if (i % 2 == 0)
			{
				startCh = inText.charAt(i);
				endCh = inText.charAt(lengthBuff);
				inText.setCharAt(i, endCh);
				inText.setCharAt(lengthBuff, startCh);
			}

		}
		return inText.toString();
	}

	/**
	 * Plain concatenation, so query must carry its own leading "?".
	 */
	protected static String addURLQuery(String url, String query)
	{
		return url + query;
	}

	/*
	 * send query to current or remote JR Server
	 */

	protected static URLConnection sendQuery(Frame owner, String URLForConnect, String query)
			throws MalformedURLException, IOException
	{
		return openConnection(owner, addURLQuery(URLForConnect, query));
	}

	// --------------------------------------------------------------------------
	/**
	 * PUBLIC methods *
	 */

	/*
	 * get user name
	 */
	public static String getUser()
	{
		return user;
	}

	/*
	 * set user name
	 */
	public static void setUser(String in)
	{
		user = in;
		if (in == null)
			user = "";
		// Null is stored as "", and the change is flagged in _reset.
		_reset = true;
	}

	public static void setPassword(String in)
	{
		password = in;
		if (in == null)
			password = "";
		_reset = true;
	}

	public static String getPassword()
	{
		return password;
	}

	/*
	 * get "keepAlive"
	 */
	public static boolean getKeepAlive()
	{
		return keepAlive;
	}

	/*
	 * set "keepAlive"
	 */

	public static void setKeepAlive(boolean keepAlive)
	{
		BaseJRClient.keepAlive = keepAlive;
	}

	public static boolean isNoLoginDialog()
	{
		return noLoginDialog;
	}

	public static void setNoLoginDialog(boolean value)
	{
		noLoginDialog = value;
	}

	/*
	 * Set timeout for sockets in sec
	 */
	public static void setSocketTimeout(int in)
	{
		// Seconds are converted to milliseconds. The getter divides back with integer division, so
		// 1500 ms reads as 1.
		jet.net2.URL.setSoTimeout(in * 1000);
	}

	/*
	 * Get timeout for sockets in sec
	 */
	public static int getSocketTimeout()
	{
		return jet.net2.URL.getSoTimeout() / 1000;
	}

	public static void setProxy(String proxy, String port) throws Exception
	{
		// A non-empty port must parse to 1..65535. An empty port or host is still written. The
		// four system properties cover http and https and affect every connection in the JVM.
		proxy = proxy == null ? "" : proxy.trim();
		String portValue = port == null ? "" : port.trim();
		if (portValue.length() != 0)
		{
			// try to convert to int to check for correct value
			try
			{
				int p = Integer.parseInt(portValue);
				// Throwing here sends a range error and a NumberFormatException to the same catch,
				// which reports the port as given.
				if (p <= 0 || p > 65535)
					throw new Throwable();
			}
			catch (Throwable t)
			{
				throw new Exception(JCliResource.getMessage("CLI_ERR_2", port));
			}
		}

		Properties prop = System.getProperties();
		prop.put("http.proxyHost", proxy);
		prop.put("http.proxyPort", portValue);
		prop.put("https.proxyHost", proxy);
		prop.put("https.proxyPort", portValue);
		System.setProperties(prop);
	}

	/**
	 * Asks the server to remove the temporary result <code>fileName</code>
	 * 
	 * @param owner
	 *            Frame
	 * @param URLForConnect
	 *            URL address of the JR
	 * @param fileName
	 *            String name of file
	 */
	public static void deleteTempResult(Frame owner, String URLForConnect, String fileName)
	{
		URLConnection conn = null;
		try
		{
			// The file name is escaped. Both wait flags are set, so stored user and proxy
			// credentials may be reused. Errors are logged instead of thrown, and the connection
			// is closed in finally.
			URL u = new URL(addURLQuery(URLForConnect, "?jrs.cmd=jrs.remove_temp_result&jrs.file="
					+ CSUtil.replWithEsc(fileName)));
			conn = openConnection(owner, getConnection(u), true, true);
			APIUtil.checkResponseOK(conn);
		}
		catch (Throwable t)
		{
			JDebug.WARNING(t);
		}
		finally
		{
			if (conn != null)
			{
				try
				{
					close(conn);
				}
				catch (Throwable t)
				{
					JDebug.WARNING(t);
				}
			}
		}
	}
}
