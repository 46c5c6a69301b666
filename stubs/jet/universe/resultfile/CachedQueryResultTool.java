// Stand-in for the report engine's catalog class CachedQueryResultTool; the engine is not part of this project.
package jet.universe.resultfile;

import java.util.Date;
import java.util.Vector;
import jet.formula.ParamDesc;
import jet.universe.JetUUniverse;

public class CachedQueryResultTool {

    public Vector getParameters(JetUUniverse arg0, String arg1, String arg2) throws jet.dataengine.api.DSException, jet.rptservice.api.exception.JRScheduleException {
        return new Vector();
    }

    public static boolean saveCachedQueryResult(JetUUniverse arg0, String arg1, String arg2, Date arg3, ParamDesc[] arg4, String arg5) {
        return false;
    }
}
