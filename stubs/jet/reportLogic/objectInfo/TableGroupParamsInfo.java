// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import jet.ireport.IReport;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableGroup;

public class TableGroupParamsInfo {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];
    private String blName;
    private String byName;
    private boolean createGC;
    private int direction;
    private int gcRefLocDirection;
    private int gcRefLocation;
    private JetRptTableGroup refGroup;

    public TableGroupParamsInfo(IReport report, JetRptNewTable jrnt) {
        args = new Object[] {report, jrnt};
    }

    public void setBlName(String blName) {
        this.blName = blName;
    }

    public void setByName(String byName) {
        this.byName = byName;
    }

    public void setCreateGC(boolean createGC) {
        this.createGC = createGC;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setGcRefLocDirection(int gcRefLocDirection) {
        this.gcRefLocDirection = gcRefLocDirection;
    }

    public void setGcRefLocation(int gcRefLocation) {
        this.gcRefLocation = gcRefLocation;
    }

    public void setRefGroup(JetRptTableGroup refGroup) {
        this.refGroup = refGroup;
    }
}
