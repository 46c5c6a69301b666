// Stand-in for the report engine's report server client utilities; the engine is not part of this project.
package jet.cs;

import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class CSMail {

	public static Vector<JRMail> getMails(Hashtable table, boolean flag) {
		return new Vector();
	}

	public static Properties toProperties(Vector list, Object object, boolean flag) {
		return new Properties();
	}
}
