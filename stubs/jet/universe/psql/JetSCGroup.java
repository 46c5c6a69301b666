// Stand-in for the report engine's catalog class JetSCGroup; the engine is not part of this project.
package jet.universe.psql;

import java.util.Vector;

public class JetSCGroup {

    public JetSCGroup() {
    }

    public JetSCGroup(Vector arg0) {
    }

    public Object getGroup() {
        return null;
    }
}
