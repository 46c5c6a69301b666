// Stand-in for the report engine's catalog class JetUPath; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.controls.JetObject;
import jet.controls.JetString;

public class JetUPath implements Cloneable {

    public JetString pathName = new JetString();
    private Vector children = new Vector();

    public void add(JetObject value) {
    }

    public void add(JetUPrejoin value) {
        children.addElement(value);
    }

    public Object clone() {
        try {
            JetUPath copy = (JetUPath) super.clone();
            copy.pathName = new JetString(null, null, pathName.get());
            copy.children = (Vector) children.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equal(JetUPath arg0) {
        return false;
    }

    public Vector getChildren() {
        return children;
    }

    public void remove(JetUPrejoin value) {
        children.removeElement(value);
    }
}
