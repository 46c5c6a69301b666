// Stand-in for the report engine's record-level security; the engine is not part of this project.
package jet.rcdsecurity;

import com.mirevo.interfaces.query.SecurityFilterInfo;

public class JetSecuFilterInfo extends SecurityFilterInfo {

	public JetSecuFilterInfo(String field, String operator, String value) {
		super(field, operator, value);
	}
}
