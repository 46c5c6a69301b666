package jet.client.api;

/**
 * The server did not finish a request in the time allowed.
 */
public class TimeoutException extends Exception
{
	private static final long serialVersionUID = 1L;

	private int code;

	/**
	 * @param code the number of the message telling of the timeout
	 */
	public TimeoutException(int code)
	{
		// The message is the code as decimal text, so getMessage gives the code back as a string.
		super(String.valueOf(code));
		this.code = code;
	}
}
