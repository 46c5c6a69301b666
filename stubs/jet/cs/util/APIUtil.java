// Stand-in for the report engine's report server client utilities; the engine is not part of this project.
package jet.cs.util;

public class APIUtil {

	public static boolean isValidNodeName(String value) {
		return false;
	}
}
