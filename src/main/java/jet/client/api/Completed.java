package jet.client.api;

import java.util.Hashtable;

/**
 * A task the server has completed, as the server describes it: its properties by name.
 */
public class Completed
{
	private Hashtable properties;

	public Completed(Hashtable properties)
	{
		// The server's table is kept as given, not copied.
		this.properties = properties;
	}
}
