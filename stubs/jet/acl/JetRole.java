// Stand-in for the report engine's access control lists; the engine is not part of this project.
package jet.acl;

import java.util.Vector;

import jet.controls.JetObject;

public class JetRole extends JetObject {

	private Vector groupNames = new Vector();
	private Vector subUserNames = new Vector();

	boolean admin;
	private String name;
	private int sourceType;

	public void addGroup(String value) {
		if (!groupNames.contains(value))
			groupNames.addElement(value);
	}

	public void addSubUser(String value) {
		if (!subUserNames.contains(value))
			subUserNames.addElement(value);
	}

	public Vector getGroupNames() {
		return groupNames;
	}

	public String getName() {
		return name;
	}

	public Vector getParentRoles() {
		return new Vector();
	}

	public int getSourceType() {
		return sourceType;
	}

	public Vector getSubUserNames() {
		return subUserNames;
	}

	public boolean isFromServer() {
		return sourceType != 2;
	}

	public boolean isHaveSubGroup(String value) {
		return groupNames.contains(value);
	}

	public boolean isHaveSubUser(String value) {
		return subUserNames.contains(value);
	}

	public void removeGroup(String value) {
		groupNames.removeElement(value);
	}

	public void removeSubUser(String value) {
		subUserNames.removeElement(value);
	}

	public void setAdminRole(boolean admin) {
		this.admin = admin;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}
}
