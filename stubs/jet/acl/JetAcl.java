// Stand-in for the report engine's access control lists; the engine is not part of this project.
package jet.acl;

import java.util.Hashtable;
import java.util.Vector;

public class JetAcl implements Cloneable, java.io.Serializable {

	private String name;
	private Vector users = new Vector();
	private Vector roles = new Vector();
	private Vector groups = new Vector();
	private Hashtable entries = new Hashtable();
	private boolean validRLS;
	private boolean validCLS;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void addUser(JetUser user) {
		users.addElement(user);
	}

	public void addRole(JetRole role) {
		roles.addElement(role);
	}

	public void addGroup(JetGroup group) {
		groups.addElement(group);
	}

	public JetUser getUser(String name) {
		JetUser user = null;
		for (int i = 0; i < users.size() && user == null; i++)
			if (((JetUser) users.elementAt(i)).getName().equals(name))
				user = (JetUser) users.elementAt(i);
		return user;
	}

	public JetRole getRole(String name) {
		JetRole role = null;
		for (int i = 0; i < roles.size() && role == null; i++)
			if (((JetRole) roles.elementAt(i)).getName().equals(name))
				role = (JetRole) roles.elementAt(i);
		return role;
	}

	public JetGroup getGroup(String name) {
		JetGroup group = null;
		for (int i = 0; i < groups.size() && group == null; i++)
			if (((JetGroup) groups.elementAt(i)).getName().equals(name))
				group = (JetGroup) groups.elementAt(i);
		return group;
	}

	public boolean deleteUser(String name) {
		return users.removeElement(getUser(name));
	}

	public boolean deleteRole(String name) {
		return roles.removeElement(getRole(name));
	}

	public boolean deleteGroup(String name) {
		return groups.removeElement(getGroup(name));
	}

	public Vector getUsers() {
		return users;
	}

	public Vector getRoles() {
		return roles;
	}

	public Vector getGroups() {
		return groups;
	}

	public Vector getDefaultUsers() {
		return new Vector();
	}

	public Vector getDefaultRoles() {
		return new Vector();
	}

	public Vector getDefaultGroups() {
		return new Vector();
	}

	public Vector getServerUsers() {
		return new Vector();
	}

	public JetAclEntry getAclEntry(JetUser user) {
		return entry(user);
	}

	public JetAclEntry getAclEntry(JetRole role) {
		return entry(role);
	}

	public JetAclEntry getAclEntry(JetGroup group) {
		return entry(group);
	}

	private JetAclEntry entry(Object principal) {
		JetAclEntry entry = (JetAclEntry) entries.get(principal);
		if (entry == null) {
			entry = new JetAclEntry();
			entries.put(principal, entry);
		}
		return entry;
	}

	public boolean isAdminUser(String name) {
		return getUser(name) != null && getUser(name).isAdmin();
	}

	public boolean isAdminRole(String name) {
		return getRole(name) != null && getRole(name).admin;
	}

	public boolean isAdminGroup(String name) {
		return getGroup(name) != null && getGroup(name).admin;
	}

	public boolean isValidRLS() {
		return validRLS;
	}

	public void setRLSValid(boolean valid) {
		validRLS = valid;
	}

	public boolean isValidCLS() {
		return validCLS;
	}

	public void setCLSValid(boolean valid) {
		validCLS = valid;
	}

	public void refreshFromServer(String driver, String connection, String user, String password, String baseName, int mode) {
	}

	public Object clone() {
		try {
			JetAcl acl = (JetAcl) super.clone();
			acl.users = (Vector) users.clone();
			acl.roles = (Vector) roles.clone();
			acl.groups = (Vector) groups.clone();
			acl.entries = (Hashtable) entries.clone();
			return acl;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}
}
