// Stand-in for the report engine's catalog class JetUQueryField; the engine is not part of this project.
package jet.universe;

import toolkit.db.PsqlSelColumn;

public class JetUQueryField extends JetUResourceField {

    public PsqlSelColumn getPsqlSelColumn() {
        return null;
    }
}
