// Stand-in for the report engine's catalog class UniverseTools; the engine is not part of this project.
package jet.universe.tools;

import jet.formula.ParamDesc;
import jet.universe.JetUUniverse;

public class UniverseTools {

    public static ParamDesc getParamDesc(String arg0, JetUUniverse arg1) {
        return null;
    }
}
