// Stand-in for the report engine's catalog class JetUDemandQuery; the engine is not part of this project.
package jet.universe;

import java.util.Vector;
import jet.universe.psql.RptPsqlQuery;
import toolkit.db.PsqlJoin;

public class JetUDemandQuery extends JetUQuery {

    private Vector joins = new Vector();
    private Vector joinPathes = new Vector();

    public JetUDemandQuery() {
    }

    public JetUDemandQuery(String arg0, RptPsqlQuery arg1) {
        setResourceName(arg0);
        setPsqlQuery(arg1);
    }

    public void addJoin(PsqlJoin value) {
        joins.addElement(value);
    }

    public void addJoinPath(JetUJoinPath value) {
        joinPathes.addElement(value);
    }

    public PsqlJoin getJoin(String arg0) {
        for (int i = 0; i < joins.size(); i++) {
            PsqlJoin join = (PsqlJoin) joins.elementAt(i);
            if (join.name != null && join.name.equals(arg0))
                return join;
        }
        return null;
    }

    public JetUJoinPath getJoinPath(String arg0) {
        for (int i = 0; i < joinPathes.size(); i++) {
            JetUJoinPath path = (JetUJoinPath) joinPathes.elementAt(i);
            if (path.getName() != null && path.getName().equals(arg0))
                return path;
        }
        return null;
    }

    public Vector getJoinPathes() {
        return joinPathes;
    }

    public Vector getJoins() {
        return joins;
    }

    public void removeJoin(String value) {
    }

    public void removeJoinPath(String value) {
    }
}
