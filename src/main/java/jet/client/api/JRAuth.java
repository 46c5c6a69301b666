/*
 * Supplies credentials when a connection meets an authentication challenge, as the default
 * authenticator installed by BaseJRClient. It finds the AuthInfo registered for the connection and
 * may reuse BaseJRClient's stored server or proxy credentials once per request. Otherwise it shows
 * a login dialog and writes the accepted values back into those static fields. Password change is
 * passed on to BaseJRClient.
 */
package jet.client.api;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URLConnection;

import jet.JCliResource;
import jet.client.api.misc.Password;
import jet.cs.ui.ChangePasswordIntf;
import jet.net2.Authenticator;
import jet.net2.PasswordAuthentication;

class JRAuth extends Authenticator implements ChangePasswordIntf
{
	/*
	 * Supplies credentials for the connection being authenticated, showing a password dialog box if needed
	 */
	protected PasswordAuthentication getPasswordAuthentication()
	{
		Frame owner = null;
		boolean isWaitUser = false;
		boolean isWaitReport = false;
		boolean isBreak = false;

		URLConnection conn = getURLConnection();
		// ai is null for a connection that is not registered, such as a resend after a wait reply;
		// then owner is null and all flags are false.
		AuthInfo ai = (AuthInfo)BaseJRClient.authInfoByConnection.get(conn);
		if (ai != null)
		{
			owner = ai.owner;
			isWaitUser = ai.isWaitUser;
			isWaitReport = ai.isWaitReport;
			isBreak = ai.isBreak;
		}

		// check break flag
		if (isBreak)
			return null;

		boolean isServer = true;

		// If the code can't be read, -1 makes the challenge count as coming from the server.
		int responseCode = -1;
		try
		{
			responseCode = APIUtil.getResponseCode(conn);
		}
		catch (Throwable t)
		{
			JDebug.WARNING(t);
		}

		// A 407 response means the proxy, not the server, asked for credentials.
		if (responseCode == HttpURLConnection.HTTP_PROXY_AUTH)
		{
			isServer = false;
		}

		if (isServer)
		{
			// Clearing the flag makes stored credentials a one-time answer, so a second challenge
			// on the same request goes to the dialog instead of repeating rejected values.
			if (isWaitUser && BaseJRClient.user != null && BaseJRClient.user.length() > 0)
			{
				if (ai != null)
					ai.isWaitUser = false;
				return new PasswordAuthentication(BaseJRClient.user, BaseJRClient.password.toCharArray());
			}
		}
		else
		{
			if (isWaitReport && BaseJRClient.proxyUser != null && BaseJRClient.proxyUser.length() > 0)
			{
				if (ai != null)
					ai.isWaitReport = false;
				return new PasswordAuthentication(BaseJRClient.proxyUser, BaseJRClient.proxyPassword.toCharArray());
			}
		}

		// With dialogs turned off, null is returned and no credentials are supplied.
		if (BaseJRClient.isNoLoginDialog())
		{
			return null;
		}

		Frame frame = null;
		if (owner == null)
		{
			frame = new Frame();
		}
		else
		{
			frame = owner;
		}

		String host = null;
		if (getRequestingSite() != null)
			host = getRequestingSite().toString();
		Password dlg = new Password(frame, getRequestingPrompt(), isServer ? BaseJRClient.user : BaseJRClient.proxyUser,
				isServer ? BaseJRClient.password : BaseJRClient.proxyPassword, host);
		dlg.show();
		// The frame is disposed only when it was created here.
		if (ai == null || ai.owner == null)
		{
			frame.dispose();
		}

		// Accepted values are stored in BaseJRClient for later requests, with the prompt recorded;
		// a cancelled dialog throws LoginCanceledException.
		if (dlg.isOK())
		{
			if(isServer)
			{
				BaseJRClient.user = dlg.getUser();
				BaseJRClient.password = dlg.getPswd();
				BaseJRClient.userPrompt = getRequestingPrompt();
			}
			else
			{
				BaseJRClient.proxyUser = dlg.getUser();
				BaseJRClient.proxyPassword = dlg.getPswd();
				BaseJRClient.proxyPrompt = getRequestingPrompt();
			}
			
			return new PasswordAuthentication(dlg.getUser(), dlg.getPswd().toCharArray());
		}
		else
		{
			throw new LoginCanceledException(JCliResource.getError("JViewer_E_00300", null));
		}
	}

	public void changePassword(Frame owner, String url, String user, String oldPassword, String newPassword,
			String confirmPassword) throws MalformedURLException, IOException, JRResponseException
	{
		BaseJRClient.changePassword(owner, url, user, oldPassword, newPassword, confirmPassword);
	}
}
