// Stand-in for the report engine's report server client utilities; the engine is not part of this project.
package jet.cs;

import java.io.BufferedReader;
import java.util.Hashtable;
import java.util.Vector;

public class Param {

	public static Vector[] parseParamDescStream(BufferedReader reader, Hashtable table) {
		return new Vector[0];
	}
}
