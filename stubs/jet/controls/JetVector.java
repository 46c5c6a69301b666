// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

import java.util.Vector;

public class JetVector extends JetProperty {
    public JetVector() {
        value = new Vector();
    }

    public JetVector(JetObject owner, String name) {
        super(owner, name);
        value = new Vector();
    }

    public Vector get() {
        return (Vector) value;
    }

    public void set(Vector v) {
        value = v == null ? new Vector() : v;
    }

    /** Takes the elements as one comma separated string. */
    public void set(String s) {
        Vector v = new Vector();
        if (s != null && s.length() > 0)
            for (String e : s.split(","))
                v.addElement(e);
        value = v;
    }
}
