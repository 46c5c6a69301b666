// Stand-in for the report engine's report set and data set model; the engine is not part of this project.
package jet.reportset;

import java.util.*;

import jet.controls.*;
import jet.report.*;

public class JetRptReportSet extends JetRptObject implements JetContainable, JetRootable {
    // The version of the report files written here, the current one.
    public JetNumber major = new JetNumber(this, "Major", 11);
    private transient Object boundUniverse;
    private String curReportId;
    private String fullFileName;
    private String path;

    private Hashtable namingTable = new Hashtable();

    public Hashtable getNamingTable() {
        return namingTable;
    }

    public JetRptReport getReport(String name) {
        return (JetRptReport) childOf(JetRptReport.class, name);
    }

    public JetRptReport getCurReport() {
        return getReport(curReportId);
    }

    public String[] getAllReportsName() {
        Vector v = childrenOf(JetRptReport.class);
        String[] names = new String[v.size()];
        for (int i = 0; i < names.length; i++)
            names[i] = ((JetRptReport) v.elementAt(i)).getInstName();
        return names;
    }

    public JetRptDataSets getDataSets() {
        return (JetRptDataSets) childOf(JetRptDataSets.class, null);
    }

    public JetRptDataSet getDataSet(String id) {
        JetRptDataSets sets = getDataSets();
        return sets == null ? null : sets.getDataSet(id);
    }

    public DataSet[] getAllDataSet() {
        JetRptDataSets sets = getDataSets();
        Vector v = sets == null ? new Vector() : sets.getChildren();
        return (DataSet[]) v.toArray(new DataSet[v.size()]);
    }


    /** The views of the report of that instance name: the report is its own one view. */
    public String[] getAllRptViewNames(String arg0) {
        JetRptReport report = getReport(arg0);
        return report == null ? new String[]{} : new String[]{report.getInstName()};
    }

    public String getCurReportId() {
        return curReportId;
    }

    public String getDispName() {
        return null;
    }

    public String getFullFileName() {
        return fullFileName;
    }

    public String getPath() {
        return path;
    }

    /** The report of that instance name. */
    public JetRptReport getReportView(String arg0, Object arg1) {
        return getReport(arg0);
    }

    public JetRptReportSet getReports() {
        return this;
    }

    public void setBoundUniverse(Object arg0) {
        this.boundUniverse = arg0;
    }

    public void setCurReportId(String arg0) {
        this.curReportId = arg0;
    }

    public void setFullFileName(String arg0) {
        this.fullFileName = arg0;
    }

    public void setPath(String arg0) {
        this.path = arg0;
    }
}
