// Stand-in for the report engine's catalog class JoinPathFinderFactory; the engine is not part of this project.
package jet.universe.businesslogic.joinpathtools;

import jet.universe.JetUJoinPath;
import toolkit.db.PsqlJoin;
import toolkit.db.PsqlTable;

public class JoinPathFinderFactory {

    public static JoinPathFinder4DesignerAPI createJoinPathFinder4Designer(PsqlJoin[] arg0, PsqlTable[] arg1, JetUJoinPath[] arg2) {
        return null;
    }
}
