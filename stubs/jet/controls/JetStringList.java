// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

import java.util.Vector;

public class JetStringList extends JetString {
    private Vector list = new Vector();

    public JetStringList() {
    }

    public JetStringList(JetObject owner, String name) {
        super(owner, name);
    }

    public JetStringList(JetObject owner, String name, String value) {
        super(owner, name, value);
    }

    public Vector getList() {
        return list;
    }

    public void setList(Vector list) {
        this.list = list == null ? new Vector() : list;
    }
}
