// Stand-in for the report engine's report server client utilities; the engine is not part of this project.
package jet.cs.ui;

import java.util.Hashtable;
import java.util.Vector;

public class ParamsTookit {

	public static Vector getReportParams(String value, Hashtable table) {
		return new Vector();
	}

	public static void removeParamEngine() {
	}

	public static void setServerURL(String value) {
	}
}
