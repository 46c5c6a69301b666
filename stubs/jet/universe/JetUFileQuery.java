// Stand-in for the report engine's catalog class JetUFileQuery; the engine is not part of this project.
package jet.universe;

public class JetUFileQuery extends JetUQueriable {

    public boolean equalsTo(JetUFileQuery arg0) {
        return false;
    }

    public JetUFileQuery getCopy() {
        return null;
    }

    public jet.universe.psql.FileQuery getFileQuery() {
        return null;
    }

    public boolean isSimilar(JetUFileQuery arg0) {
        return false;
    }
}
