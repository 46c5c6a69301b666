// Stand-in for the report engine's catalog class JetUDBFolder; the engine is not part of this project.
package jet.universe;

import java.util.Vector;

public class JetUDBFolder extends JetUDocNode {

    private Vector allChildren = new Vector();

    public Vector getAllChildren() {
        return allChildren;
    }

    public int getType() {
        return 0;
    }

    public void remove(JetUDBFolder value) {
        getChildren().removeElement(value);
    }
}
