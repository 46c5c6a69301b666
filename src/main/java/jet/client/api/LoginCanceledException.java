package jet.client.api;

/**
 * The user cancelled the login dialog asked for by the server.
 */
public class LoginCanceledException extends RuntimeException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so it passes through callers that declare no exception.
	 */
	public LoginCanceledException(String message)
	{
		super(message);
	}
}
