// Stand-in for the report engine's report server client utilities; the engine is not part of this project.
package jet.cs;

import java.io.BufferedReader;
import java.util.Vector;

public class RptSheet {

	public static Vector parseRptSheetStream(BufferedReader reader) {
		return new Vector();
	}
}
