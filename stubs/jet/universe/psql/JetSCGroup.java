// Stand-in for the report engine's catalog class JetSCGroup; the engine is not part of this project.
package jet.universe.psql;

import java.util.Vector;

// A group of a record policy's conditions, kept with the policy in the catalog file.
public class JetSCGroup implements java.io.Serializable {

    private Vector group;

    public JetSCGroup() {
    }

    public JetSCGroup(Vector group) {
        this.group = group;
    }

    public Object getGroup() {
        return group;
    }
}
