// Stand-in for the report engine's catalog class JetUPath; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.controls.JetObject;
import jet.controls.JetString;

public class JetUPath implements Cloneable {

    public JetString pathName = new JetString();
    private Vector prejoins = new Vector();
    private Vector children = new Vector();

    public void add(JetObject value) {
    }

    public void add(JetUPrejoin value) {
        prejoins.addElement(value);
    }

    public Object clone() {
        try {
            return super.clone();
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
        prejoins.removeElement(value);
    }
}
