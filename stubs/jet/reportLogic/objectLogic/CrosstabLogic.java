// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.List;
import java.util.Vector;

import jet.report.JetRptDataContainer;
import jet.reportLogic.objectInfo.TransferTableInfo;

public class CrosstabLogic extends DataContainerLogic {
    public int getAggFieldSqlType(Object curUniverse, Object linkObject, Object report, Object qualifyName) {
        return 0;
    }

    public List getAvailableRscListForLink(Object arg0, boolean arg1) {
        return new Vector();
    }

    public JetRptDataContainer getBindDataContainer(Object arg0) {
        return null;
    }

    public TransferTableInfo getTranferedCrosstabInfo(Object crossTab) {
        return null;
    }
}
