package jet.client.api;

import java.awt.Frame;

/**
 * What the authenticator needs to know of a connection: the window to show the login dialog for,
 * whether the server waits for the user or for the report (proxy) login, and whether to give up.
 */
class AuthInfo
{
	Frame owner;
	boolean isWaitUser;
	boolean isWaitReport;
	/**
	 * Starts false; set when the authenticator is to give up.
	 */
	boolean isBreak = false;

	AuthInfo(Frame owner, boolean isWaitUser, boolean isWaitReport)
	{
		this.owner = owner;
		this.isWaitUser = isWaitUser;
		this.isWaitReport = isWaitReport;
	}
}
