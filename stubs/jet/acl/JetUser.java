// Stand-in for the report engine's access control lists; the engine is not part of this project.
package jet.acl;

import java.util.Vector;

import jet.controls.JetObject;

public class JetUser extends JetObject {

	private Vector groupNames = new Vector();
	private Vector parentRoleNames = new Vector();

	private boolean admin;
	private String email;
	private String name;
	private int sourceType;
	private String title;

	public void addGroup(String value) {
		if (!groupNames.contains(value))
			groupNames.addElement(value);
	}

	public void addParentRole(String value) {
		if (!parentRoleNames.contains(value))
			parentRoleNames.addElement(value);
	}

	public String getEmail() {
		return email;
	}

	public Vector getGroupNames() {
		return groupNames;
	}

	public String getName() {
		return name;
	}

	public Vector getParentRoleNames() {
		return parentRoleNames;
	}

	public int getSourceType() {
		return sourceType;
	}

	public String getTitle() {
		return title;
	}

	public boolean isAdmin() {
		return admin;
	}

	public boolean isFromServer() {
		return sourceType != 2;
	}

	public boolean isHaveGroup(String value) {
		return groupNames.contains(value);
	}

	public boolean isHaveParentRole(String value) {
		return parentRoleNames.contains(value);
	}

	public void removeGroup(String value) {
		groupNames.removeElement(value);
	}

	public void removeParentRole(String value) {
		parentRoleNames.removeElement(value);
	}

	public void setAdmin(boolean admin) {
		this.admin = admin;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
