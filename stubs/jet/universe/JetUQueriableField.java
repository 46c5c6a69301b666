// Stand-in for the report engine's catalog class JetUQueriableField; the engine is not part of this project.
package jet.universe;

public class JetUQueriableField extends JetUResourceField {

    public int getColIndex() {
        return 0;
    }

    public JetUQueriable getQueriable() {
        return null;
    }

    public String getQueriableName() {
        return null;
    }
}
