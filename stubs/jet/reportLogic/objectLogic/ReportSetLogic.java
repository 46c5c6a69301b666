// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptQueryDataSet;

public class ReportSetLogic {
    public boolean canInsertNewReport(Object arg0) {
        return false;
    }

    /** Makes a new, empty JetRptQueryDataSet. */
    public JetRptDataSet createQueryDataSet(Object arg0, Object arg1, Object arg2, Object arg3) {
        return new JetRptQueryDataSet();
    }

    public Vector getDataContainers(Object arg0, Object arg1, boolean arg2) {
        return new Vector();
    }

    public List getSortParameters(Object arg0, Object arg1, boolean arg2) {
        return new Vector();
    }

    public Hashtable getUnmatchedChartBindDataContainerList(Object arg0) {
        return new Hashtable();
    }

    public Object importReports(Object arg0, Object arg1, Object arg2, int arg3, Object arg4) {
        return null;
    }

    public Object validationCheck(Object arg0) {
        return null;
    }
}
