// Stand-in for the report engine's access control lists; the engine is not part of this project.
package jet.acl;

public class JetPermission implements java.io.Serializable {

	private int privilegeType;
	private int type;
	private Object policy;

	public int getPrivilegeType() {
		return privilegeType;
	}

	public void setPrivilegeType(int privilegeType) {
		this.privilegeType = privilegeType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Object getPolicy() {
		return policy;
	}

	public void setPolicy(Object policy) {
		this.policy = policy;
	}
}
