// Stand-in for the report engine's catalog class JetUFldQueryField; the engine is not part of this project.
package jet.universe;

import java.util.Vector;

public class JetUFldQueryField extends JetUQueryField {

    private Vector tableAlias = new Vector();

    public JetUField getRefField() {
        return null;
    }

    public Vector getTableAlias() {
        return tableAlias;
    }

    public String getTableShowName() {
        return null;
    }

    public boolean isMediaField() {
        return false;
    }
}
