// Stand-in for the report engine's catalog class ResultSetMaker; the engine is not part of this project.
package jet.universe.resultfile;

import java.util.Date;
import jet.formula.ParamDesc;
import jet.universe.JetUUniverse;

public class ResultSetMaker {

    public java.sql.ResultSet makeResultSet(JetUUniverse arg0, String arg1, String arg2, String arg3, Date arg4, ParamDesc[] arg5) {
        return null;
    }
}
