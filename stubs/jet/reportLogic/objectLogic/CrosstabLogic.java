// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.List;
import java.util.Vector;

import jet.report.JetRptDataContainer;
import jet.reportLogic.objectInfo.TransferTableInfo;

public class CrosstabLogic {
    public int getAggFieldSqlType(Object arg0, Object arg1, Object arg2, Object arg3) {
        return 0;
    }

    public List getAvailableRscListForLink(Object arg0, boolean arg1) {
        return new Vector();
    }

    public JetRptDataContainer getBindDataContainer(Object arg0) {
        return null;
    }

    public TransferTableInfo getTranferedCrosstabInfo(Object arg0) {
        return null;
    }
}
