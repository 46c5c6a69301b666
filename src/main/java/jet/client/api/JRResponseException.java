package jet.client.api;

/**
 * The server answered a request with an error.
 */
public class JRResponseException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * @param message the error, for an HTTP error its code and message, e.g. "401 Unauthorized"
	 * @param cause what caused it, or null
	 */
	public JRResponseException(String message, Throwable cause)
	{
		// The cause may be null.
		super(message, cause);
	}
}
