// Stand-in for the report engine's catalog class UniverseToolkit; the engine is not part of this project.
package jet.universe;

import java.util.Vector;

public class UniverseToolkit {

    public static Object QUALIFIERTYPE_TABLES;
    public static Object QUALIFIERTYPE_VIEWS;
    public static Object QUALIFIERTYPE_SQLS;
    public static Object QUALIFIERTYPE_PROCEDURES;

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
