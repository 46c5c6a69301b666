// Stand-in for the report engine's catalog class JetUProcField; the engine is not part of this project.
package jet.universe;

public class JetUProcField extends JetUQueriableField {

    public JetUProcedure getProcedure() {
        return null;
    }
}
