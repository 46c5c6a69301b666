// Stand-in for the report engine's catalog class JoinPathFinder4DesignerAPI; the engine is not part of this project.
package jet.universe.businesslogic.joinpathtools;

import toolkit.db.PsqlJoin;

public class JoinPathFinder4DesignerAPI {

    public String[] getIllegalJoinPaths() {
        return new String[0];
    }

    public String[][][] getUnsolvedLoopsGroup() {
        return new String[0][][];
    }

    public PsqlJoin[][][] getUnsolvedLoopsGroupByJoins() {
        return new PsqlJoin[0][][];
    }

    public String[][] getUnsolvedTables() {
        return new String[0][];
    }
}
