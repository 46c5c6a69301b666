// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import jet.ireport.IReport;
import jet.report.table.JetRptNewTable;

public class TableColumnParamsInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private boolean auotResetPageType;
    private int columnType;
    private int direction;
    private Object field;
    private boolean increaseTable;
    private Object label;
    private int refColumnIndex;

    public TableColumnParamsInfo(IReport report, JetRptNewTable jrnt) {
        args = new Object[] {report, jrnt};
    }

    public void setAuotResetPageType(boolean auotResetPageType) {
        this.auotResetPageType = auotResetPageType;
    }

    public void setColumnType(int columnType) {
        this.columnType = columnType;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setField(Object field) {
        this.field = field;
    }

    public void setIncreaseTable(boolean increaseTable) {
        this.increaseTable = increaseTable;
    }

    public void setLabel(Object label) {
        this.label = label;
    }

    public void setRefColumnIndex(int refColumnIndex) {
        this.refColumnIndex = refColumnIndex;
    }
}
