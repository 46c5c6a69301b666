// Stand-in for the report engine's access control lists; the engine is not part of this project.
package jet.acl;

import java.util.Vector;

public class JetCLSPolicy implements java.io.Serializable {

	private boolean allowAll;
	private boolean denyAll;
	private boolean denied;
	private Vector columns = new Vector();

	public boolean isAllowAll() {
		return allowAll;
	}

	public void setAllowAll() {
		allowAll = true;
		denyAll = false;
	}

	public boolean isDenyAll() {
		return denyAll;
	}

	public void setDenyAll() {
		denyAll = true;
		allowAll = false;
	}

	public boolean isDenied() {
		return denied;
	}

	public Vector getColumns() {
		return columns;
	}

	public void setDetail(boolean denied, Vector columns) {
		this.denied = denied;
		this.columns = columns;
		allowAll = false;
		denyAll = false;
	}
}
