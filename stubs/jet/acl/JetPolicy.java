// Stand-in for the report engine's access control lists; the engine is not part of this project.
package jet.acl;

import java.util.Vector;

public class JetPolicy implements java.io.Serializable {

	private Vector children = new Vector();

	public void addSCGroup(Object group) {
		children.addElement(group);
	}

	public Vector getChildren() {
		return children;
	}
}
