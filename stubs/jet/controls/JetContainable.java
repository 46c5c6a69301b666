// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

import java.util.Vector;

public interface JetContainable {
    public Vector getChildren();

    public JetObject add(JetObject obj);

    public JetObject remove(JetObject obj);

    public void broadcast(JetObject obj, int type);
}
