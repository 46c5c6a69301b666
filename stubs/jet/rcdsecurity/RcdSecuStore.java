// Stand-in for the report engine's record-level security; the engine is not part of this project.
package jet.rcdsecurity;

import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;

public class RcdSecuStore extends JetObject implements JetContainable {

	private Vector children = new Vector();

	public Vector getChildren() {
		return children;
	}

	public JetObject add(JetObject obj) {
		children.addElement(obj);
		obj.setParent(this);
		return obj;
	}

	public JetObject remove(JetObject obj) {
		if (children.removeElement(obj))
			obj.setParent(null);
		return obj;
	}

	public void broadcast(JetObject obj, int type) {
	}

	public void afterInit() {
	}
}
