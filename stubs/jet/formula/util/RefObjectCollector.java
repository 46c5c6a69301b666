// Stand-in for the report engine's formula engine; the engine is not part of this project.
package jet.formula.util;

import java.util.Vector;

public class RefObjectCollector {

	public static boolean hasStaticSum(Object formula, Object database) {
		return false;
	}

	public static Vector getRefAggDesc(Object formula, Object database) {
		return new Vector();
	}
}
