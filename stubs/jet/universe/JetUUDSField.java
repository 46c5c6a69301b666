// Stand-in for the report engine's catalog class JetUUDSField; the engine is not part of this project.
package jet.universe;

import toolkit.db.ColumnInfo;

public class JetUUDSField extends JetUQueriableField {

    public JetUUDSField() {
    }

    public JetUUDSField(String arg0, String arg1, String arg2, ColumnInfo arg3) {
        setResourceName(arg0);
    }

    public String getPathString() {
        return null;
    }

    public Object getRadix() {
        return null;
    }
}
