// Stand-in for the report engine's catalog class JetUFileQuery; the engine is not part of this project.
package jet.universe;

public class JetUFileQuery extends JetUQueriable {

    private jet.universe.psql.FileQuery fileQuery;

    public JetUFileQuery() {
    }

    public JetUFileQuery(jet.universe.psql.FileQuery fileQuery) {
        this.fileQuery = fileQuery;
    }

    public boolean equalsTo(JetUFileQuery arg0) {
        return false;
    }

    public JetUFileQuery getCopy() {
        return null;
    }

    public jet.universe.psql.FileQuery getFileQuery() {
        return fileQuery;
    }

    public boolean isSimilar(JetUFileQuery arg0) {
        return false;
    }
}
