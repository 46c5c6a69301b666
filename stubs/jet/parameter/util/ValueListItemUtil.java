// Stand-in for the report engine's parameter engine; the engine is not part of this project.
package jet.parameter.util;

import java.util.Locale;

public class ValueListItemUtil {

	public static String format(Object object, String value, String value2, Locale locale) {
		return null;
	}
}
