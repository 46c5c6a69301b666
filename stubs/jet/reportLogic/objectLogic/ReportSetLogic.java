// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.reportset.DataSet;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptQueryDataSet;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;

public class ReportSetLogic {
    private HashMap sortParameters = new HashMap();

    /** A set takes a new report unless one of its reports is a portlet report. */
    public boolean canInsertNewReport(Object reportSet) {
        JetRptReportSet set = (JetRptReportSet) reportSet;
        String[] names = set.getAllReportsName();
        for (int i = 0; i < names.length; i++)
            if (set.getReport(names[i]).portletReport.get())
                return false;
        return true;
    }

    /** Makes a new query data set of that name on the data source, query and business view named. */
    public JetRptDataSet createQueryDataSet(Object arg0, Object dSName, Object queryName, Object bLName) {
        JetRptDataSet set = new JetRptQueryDataSet();
        set.setInstName((String) arg0);
        set.setSource(1, "", (String) dSName, (String) queryName, (String) bLName);
        return set;
    }

    public Vector getDataContainers(Object report, Object classes, boolean arg2) {
        return new Vector();
    }

    /**
     * The names of the parameters of the set in the order set last; before one is set, those of
     * the catalog databases of its data sets.
     */
    public List getSortParameters(Object rptSet, Object arg1, boolean isInLOV) {
        List names = (List) sortParameters.get(rptSet);
        if (names != null)
            return new Vector(names);
        Vector used = new Vector();
        DataSet[] sets = ((JetRptReportSet) rptSet).getAllDataSet();
        for (int i = 0; i < sets.length; i++) {
            if (!(sets[i] instanceof JetRptDataSet))
                continue;
            JetRptDataSet set = (JetRptDataSet) sets[i];
            JetUDatabase db = set.getCurrentUniverse() == null ? null : set.getCurrentUniverse().getDatabase(set.getDataSourceName());
            for (int p = 0; db != null && p < db.getParameters().size(); p++) {
                String name = ((JetUParameter) db.getParameters().get(p)).getResourceName();
                if (!used.contains(name))
                    used.add(name);
            }
        }
        return used;
    }

    public void setSortParameters(Object rptSet, List names) {
        sortParameters.put(rptSet, new Vector(names));
    }

    public Hashtable getUnmatchedChartBindDataContainerList(Object curLCObject) {
        return new Hashtable();
    }

    /** Puts the report taken from another report set into this one. */
    public Object importReports(Object rptSet, Object selReport, Object selfReportSet, int index, Object compDataSetMap) {
        return ((jet.controls.JetObject) selfReportSet).add((jet.controls.JetObject) selReport);
    }

    public Object validationCheck(Object reportSet) throws jet.universe.exception.InvalidEntityException, jet.universe.exception.CannotFindQuery {
        return null;
    }
}
