// Stand-in for the report engine's catalog class JetUStyle; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.controls.JetObject;

public class JetUStyle extends JetObject {

    private Vector children = new Vector();
    private String nameValue;

    public Vector getChildren() {
        return children;
    }

    public String getName() {
        return nameValue;
    }

    public void setName(String value) {
        this.nameValue = value;
    }
}
