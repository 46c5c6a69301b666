// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.reportLogic.objectInfo.bursting.BurstingSchema;

public class ReportLogic {
    public void addBurstingSchema(Object arg0, Object arg1) {
    }

    public List getAllForms(Object arg0) {
        return new Vector();
    }

    public List getAllRptDBFields(Object arg0) {
        return new Vector();
    }

    public List getAllWebControlsNotInForm(Object arg0, int arg1) {
        return new Vector();
    }

    public Vector getBindChartDataContainerList(Object arg0, Object arg1) {
        return new Vector();
    }

    public BurstingSchema[] getBurstingSchemas(Object arg0) {
        return new jet.reportLogic.objectInfo.bursting.BurstingSchema[0];
    }

    public Hashtable getParameters(Object arg0, boolean arg1, boolean arg2) {
        return new Hashtable();
    }

    public Hashtable getParameters(Object arg0, boolean arg1) {
        return new Hashtable();
    }

    public Hashtable getQueryParameters(Object arg0, boolean arg1) {
        return new Hashtable();
    }

    public Hashtable getUnmatchedChartBindDataContainerList(Object arg0) {
        return new Hashtable();
    }

    public List getUsedDataSet(Object arg0) {
        return new Vector();
    }

    public boolean isBurstingReport(Object arg0) {
        return false;
    }

    public void removeBurstingSchema(Object arg0, Object arg1) {
    }
}
