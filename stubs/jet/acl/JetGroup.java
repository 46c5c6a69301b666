// Stand-in for the report engine's access control lists; the engine is not part of this project.
package jet.acl;

import java.util.Vector;

import jet.controls.JetObject;

public class JetGroup extends JetObject {

	private Vector roleNames = new Vector();
	private Vector userNames = new Vector();

	boolean admin;
	private String name;
	private int sourceType;

	public void addRole(String value) {
		if (!roleNames.contains(value))
			roleNames.addElement(value);
	}

	public void addUser(String value) {
		if (!userNames.contains(value))
			userNames.addElement(value);
	}

	public String getName() {
		return name;
	}

	public Vector getParentGroups() {
		return new Vector();
	}

	public Vector getRoleNames() {
		return roleNames;
	}

	public int getSourceType() {
		return sourceType;
	}

	public Vector getUserNames() {
		return userNames;
	}

	public boolean isFromServer() {
		return sourceType != 2;
	}

	public boolean isHaveRole(String value) {
		return roleNames.contains(value);
	}

	public boolean isHaveUser(String value) {
		return userNames.contains(value);
	}

	public void removeRole(String value) {
		roleNames.removeElement(value);
	}

	public void removeUser(String value) {
		userNames.removeElement(value);
	}

	public void setAdminGroup(boolean admin) {
		this.admin = admin;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}
}
