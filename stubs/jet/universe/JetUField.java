// Stand-in for the report engine's catalog class JetUField; the engine is not part of this project.
package jet.universe;

import jet.connect.DbColDesc;

public class JetUField extends JetUResourceField {


    public JetUField() {
    }

    public JetUField(String arg0, String arg1, DbColDesc arg2) {
        setResourceName(arg0);
    }

    public JetUField createNew() {
        return null;
    }

    public Object getArray() {
        return null;
    }
}
