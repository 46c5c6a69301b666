package jet.client.api;

import java.util.Hashtable;

/**
 * A task the server is running, as the server describes it: its properties by name.
 */
public class Active
{
	private Hashtable properties;

	public Active(Hashtable properties)
	{
		// The server's table is kept as given, not copied.
		this.properties = properties;
	}
}
