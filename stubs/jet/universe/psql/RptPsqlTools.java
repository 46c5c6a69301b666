// Stand-in for the report engine's catalog class RptPsqlTools; the engine is not part of this project.
package jet.universe.psql;

import com.mirevo.designer.convert.tools.PsqlTools;
import java.util.Vector;
import jet.universe.JetUConnection;
import jet.universe.JetUFormula;
import jet.universe.JetUTableView;
import jet.universe.JetUUniverse;
import toolkit.db.PsqlSelColumn;
import toolkit.db.PsqlTable;

public class RptPsqlTools {

    /** The query table of a catalog table, with its fields as columns: the designer's own PsqlTools builds it the same way. */
    public static PsqlTable UTableToPsqlTable(JetUTableView table, boolean showMappingName) {
        return PsqlTools.UTableToPsqlTable(table, showMappingName);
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
