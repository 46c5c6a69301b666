// Stand-in for the report engine's catalog class JetUDocNode; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.controls.JetObject;

public class JetUDocNode extends JetObject {

    private Vector children = new Vector();
    private String nameValue;

    public Vector getChildren() {
        return children;
    }

    public Object getLocator() {
        return null;
    }

    public String getName() {
        return nameValue;
    }

    public void remove(JetUDBFakeNode value) {
        getChildren().removeElement(value);
    }

    public void setName(String value) {
        this.nameValue = value;
    }
}
