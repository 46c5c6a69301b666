// Stand-in for the report engine's catalog class RptPsqlTools; the engine is not part of this project.
package jet.universe.psql;

import java.util.Vector;
import jet.universe.JetUConnection;
import jet.universe.JetUFormula;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

public class RptPsqlTools {

    public static PsqlTable UTableToPsqlTable(JetUTableView arg0, boolean arg1) {
        return null;
    }

    public static PsqlSelColumn getPsqlFmlCol(Vector arg0, JetUFormula arg1) {
        return null;
    }

    public static Vector getRefTablesOfFormula(JetUUniverse arg0, JetUFormula arg1) {
        return new Vector();
    }

    public static boolean isQueryLevelAlias(PsqlTable arg0, JetUConnection arg1) {
        return false;
    }
}
