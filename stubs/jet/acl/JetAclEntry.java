// Stand-in for the report engine's access control lists; the engine is not part of this project.
package jet.acl;

import java.util.Vector;

public class JetAclEntry implements java.io.Serializable {

	private Vector permissions = new Vector();

	/** A new entry has its record (type 1) and column (type 2) permissions, with empty policies. */
	public JetAclEntry() {
		addPermission(permission(1, new JetPolicy()));
		addPermission(permission(2, new JetCLSPolicy()));
	}

	private static JetPermission permission(int type, Object policy) {
		JetPermission permission = new JetPermission();
		permission.setType(type);
		permission.setPolicy(policy);
		return permission;
	}

	public void addPermission(JetPermission permission) {
		JetPermission old = getPermission(permission.getPrivilegeType(), permission.getType());
		if (old != null)
			permissions.removeElement(old);
		permissions.addElement(permission);
	}

	public JetPermission getPermission(int privilegeType, int type) {
		for (int i = 0; i < permissions.size(); i++) {
			JetPermission permission = (JetPermission) permissions.elementAt(i);
			if (permission.getPrivilegeType() == privilegeType && permission.getType() == type)
				return permission;
		}
		return null;
	}
}
