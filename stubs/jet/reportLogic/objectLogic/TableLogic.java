// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.table.JetRptNewTable;
import jet.reportLogic.objectInfo.TableInfo;
import jet.reportLogic.objectInfo.TransferTableInfo;
import jet.util.IntVector;

public class TableLogic extends DataContainerLogic {
    public IntVector getBlankClmIndex(Object table) {
        return null;
    }

    /** The table the object is or lies in, else null. */
    public JetRptNewTable getTable(Object param) {
        return (JetRptNewTable) ancestor(param, JetRptNewTable.class);
    }

    public TableInfo getTableInfo(Object table) {
        return null;
    }

    public TransferTableInfo getTranferedTableInfo(Object rptTable) {
        return null;
    }
}
