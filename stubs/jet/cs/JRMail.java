// Stand-in for the report engine's report server client utilities; the engine is not part of this project.
package jet.cs;

import java.util.Hashtable;
import java.util.Properties;

public class JRMail {

	private Hashtable properties;
	private boolean hasNonBurstResult;

	public JRMail(Hashtable properties, boolean hasNonBurstResult) {
		this.properties = properties;
		this.hasNonBurstResult = hasNonBurstResult;
	}

	public Properties toProperties(Object prefix, boolean hasNonBurstResult) {
		Properties result = new Properties();
		result.putAll(properties);
		return result;
	}
}
