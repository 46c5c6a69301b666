// Stand-in for the report engine's data engine; the engine is not part of this project.
package jet.dataengine.util;

public class StringTools {

	public static boolean isEmptyStringWithTrim(String value) {
		return value == null || value.trim().length() == 0;
	}
}
