// Stand-in for the report engine's record-level security; the engine is not part of this project.
package jet.rcdsecurity;

import java.io.IOException;

public class RSTextReader {

	public static RcdSecuStore read(String fileName) throws IOException {
		return null;
	}
}
