// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.table.JetRptNewTable;
import jet.reportLogic.objectInfo.TableInfo;
import jet.reportLogic.objectInfo.TransferTableInfo;
import jet.util.IntVector;

public class TableLogic {
    public IntVector getBlankClmIndex(Object arg0) {
        return null;
    }

    public JetRptNewTable getTable(Object arg0) {
        return null;
    }

    public TableInfo getTableInfo(Object arg0) {
        return null;
    }

    public TransferTableInfo getTranferedTableInfo(Object arg0) {
        return null;
    }
}
