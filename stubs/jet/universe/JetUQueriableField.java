// Stand-in for the report engine's catalog class JetUQueriableField; the engine is not part of this project.
package jet.universe;

public class JetUQueriableField extends JetUResourceField {

    public int getColIndex() {
        return 0;
    }

    /** The queriable it is a field of. */
    public JetUQueriable getQueriable() {
        return getParent() instanceof JetUQueriable ? (JetUQueriable) getParent() : null;
    }

    public String getQueriableName() {
        return getQueriable() == null ? null : getQueriable().getResourceName();
    }
}
