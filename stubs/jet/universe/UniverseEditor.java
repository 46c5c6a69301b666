// Stand-in for the report engine's catalog class UniverseEditor; the engine is not part of this project.
package jet.universe;

import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;
import jet.JRException;
import jet.jetc.ReadFailureException;

// Keeps, per data source, the tables of the join diagram (name to its bounds and field names)
// and the joins between them.
public class UniverseEditor {

    private JetUUniverse universe;
    private Hashtable tables = new Hashtable();
    private Hashtable prejoins = new Hashtable();

    public UniverseEditor() {
    }

    public UniverseEditor(JetUUniverse universe) throws ReadFailureException {
        this.universe = universe;
    }

    public void addPath(String arg0, JetUPath arg1) {
    }

    public void addTableView(JetUTableView arg0, String arg1) {
    }

    public Object finish(String arg0, Object arg1, Object arg2, Rectangle arg3, boolean arg4) {
        return null;
    }

    public boolean getLoops(Vector arg0) {
        return false;
    }

    public JetUPath getPath(String arg0, String arg1) {
        return null;
    }

    public Vector getPaths(String arg0) {
        return new Vector();
    }

    public Vector getPrejoinLoops(Vector arg0) {
        return new Vector();
    }

    public Vector getPrejoins(String dataSourceName) {
        if (prejoins.get(dataSourceName) == null) {
            prejoins.put(dataSourceName, new Vector());
        }
        return (Vector) prejoins.get(dataSourceName);
    }

    public java.awt.Rectangle getPrejoinsBounds(String arg0) {
        return new java.awt.Rectangle();
    }

    public Hashtable getTables(String dataSourceName) {
        if (tables.get(dataSourceName) == null) {
            tables.put(dataSourceName, new Hashtable());
        }
        return (Hashtable) tables.get(dataSourceName);
    }

    public Vector getUPrejoins(String arg0) {
        return new Vector();
    }

    public JetUUniverse getUniverse() {
        return universe;
    }

    public void mergePrejoin(String arg0, JetUPrejoin[] arg1) throws JRException {
    }

    public void removePath(String arg0, JetUPath arg1) {
    }

    public void removeTableView(String arg0, String arg1) {
    }

    public void setPaths(Vector arg0, String arg1) {
    }
}
