// Stand-in for the report engine's catalog class UniverseEditor; the engine is not part of this project.
package jet.universe;

import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;
import jet.JRException;
import jet.jetc.ReadFailureException;

public class UniverseEditor {

    public UniverseEditor() {
    }

    public UniverseEditor(JetUUniverse arg0) throws ReadFailureException {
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

    public Vector getPrejoins(String arg0) {
        return new Vector();
    }

    public java.awt.Rectangle getPrejoinsBounds(String arg0) {
        return new java.awt.Rectangle();
    }

    public Hashtable getTables(String arg0) {
        return null;
    }

    public Vector getUPrejoins(String arg0) {
        return new Vector();
    }

    public JetUUniverse getUniverse() {
        return null;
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
