// Stand-in for the report engine's catalog class JetUProcedure; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import toolkit.db.ProcInfo;

public class JetUProcedure extends JetUQueriable {

    private Vector parameters = new Vector();

    public JetUProcedure() {
    }

    public JetUProcedure(String arg0, String arg1, ProcInfo arg2) {
        setResourceName(arg0);
    }

    public void InitProcedure() {
    }

    public JetUProcedure cloneEntity() {
        return (JetUProcedure) super.cloneEntity();
    }

    public boolean equalsTo(JetUProcedure arg0) {
        return false;
    }

    public Vector getParameters() {
        return parameters;
    }

    public String getProcedureName() {
        return null;
    }

    public boolean isSimilar(JetUProcedure arg0) {
        return false;
    }

    public JetUProcField remove(JetUProcField value) {
        return getChildren().removeElement(value) ? value : null;
    }

    public void resetProcedure(ProcInfo arg0) {
    }
}
