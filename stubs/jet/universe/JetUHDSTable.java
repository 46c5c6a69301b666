// Stand-in for the report engine's catalog class JetUHDSTable; the engine is not part of this project.
package jet.universe;

import java.util.Hashtable;
import java.util.Vector;

public class JetUHDSTable extends JetUQueriable {

    private Vector columnValues = new Vector();

    public JetUHDSTable() {
    }

    public JetUHDSTable(String arg0, String arg1, String arg2) {
        setResourceName(arg0);
    }

    public void add(JetUHDSTable value) {
        getChildren().addElement(value);
    }

    public void addColumn(JetUHDSField value) {
        columnValues.addElement(value);
    }

    public JetUHDSTable findTablebyName(String arg0) {
        return null;
    }

    public Hashtable getAllFields(Hashtable arg0) {
        return null;
    }

    public String getMappingName(String arg0, JetUHDSTable arg1) {
        return null;
    }

    public boolean isAttrib() {
        return false;
    }
}
