// Stand-in for the report engine's catalog class UniverseUtil; the engine is not part of this project.
package jet.universe;

import java.util.Vector;

public class UniverseUtil {

    public static Vector getChildren(JetUDatabase arg0, String arg1) {
        return new Vector();
    }

    public static void replaceMappedName(JetUFormula[] arg0, String arg1, String arg2) {
    }

    public static void replaceMappingName(JetUWherePortion[] arg0, String arg1, String arg2) {
    }
}
