// Stand-in for the report engine's catalog class UniverseToolkit; the engine is not part of this project.
package jet.universe;

import java.util.Vector;

public class UniverseToolkit {

    public static final int QUALIFIERTYPE_TABLES = 1;
    public static final int QUALIFIERTYPE_VIEWS = 2;
    public static final int QUALIFIERTYPE_SQLS = 4;
    public static final int QUALIFIERTYPE_PROCEDURES = 8;

    public static Object changeQualifierName(JetUUniverse arg0, String arg1, String arg2, int arg3) {
        return null;
    }

    public static Object changeSchemaName(JetUUniverse arg0, String arg1, String arg2, int arg3) {
        return null;
    }

    public static Vector validFormulaForBC(JetUUniverse arg0, String arg1) {
        return new Vector();
    }
}
