// Stand-in for the report engine's record-level security; the engine is not part of this project.
package jet.rcdsecurity;

import jet.controls.JetObject;

public class SecuRowInfo extends JetObject {

	private String user;
	private String role;
	private JetSecuFilterInfo filter;
	private String email;
	private String title;

	public SecuRowInfo(String user, String role, JetSecuFilterInfo filter, String email, String title) {
		this.user = user;
		this.role = role;
		this.filter = filter;
		this.email = email;
		this.title = title;
	}

	public String getUser() {
		return user;
	}

	public String getRole() {
		return role;
	}

	public JetSecuFilterInfo getFilter() {
		return filter;
	}

	public String getEmail() {
		return email;
	}

	public String getTitle() {
		return title;
	}
}
