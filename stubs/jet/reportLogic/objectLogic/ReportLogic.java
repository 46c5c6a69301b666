// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.reportLogic.objectInfo.bursting.BurstingSchema;
import jet.reportset.JetRptReport;

public class ReportLogic {
    /** Keeps the schema in the report's definition. */
    public void addBurstingSchema(Object pJetRptReport, Object pBurstingSchema) {
        ((JetRptReport) pJetRptReport).getBurstingSchemaList().add(pBurstingSchema);
    }

    public List getAllForms(Object report) {
        return new Vector();
    }

    /** The DB fields in the report's tree, in tree order. */
    public List getAllRptDBFields(Object report) {
        Vector fields = new Vector();
        collect((jet.controls.JetObject) report, jet.report.JetRptDBField.class, fields);
        return fields;
    }

    private static void collect(jet.controls.JetObject obj, Class type, Vector found) {
        if (type.isInstance(obj))
            found.add(obj);
        for (int i = 0; i < obj.getChildren().size(); i++)
            if (obj.getChildren().get(i) instanceof jet.controls.JetObject)
                collect((jet.controls.JetObject) obj.getChildren().get(i), type, found);
    }

    public List getAllWebControlsNotInForm(Object report, int arg1) {
        return new Vector();
    }

    public Vector getBindChartDataContainerList(Object report, Object platform) {
        return new Vector();
    }

    public BurstingSchema[] getBurstingSchemas(Object report) {
        Vector schemas = ((JetRptReport) report).getBurstingSchemaList();
        return (BurstingSchema[]) schemas.toArray(new BurstingSchema[schemas.size()]);
    }

    public Hashtable getParameters(Object report, boolean isIncParent, boolean isModelOnly) {
        return new Hashtable();
    }

    public Hashtable getParameters(Object report, boolean arg1) {
        return new Hashtable();
    }

    public Hashtable getQueryParameters(Object report, boolean isIncParent) {
        return new Hashtable();
    }

    public Hashtable getUnmatchedChartBindDataContainerList(Object curLCObject) {
        return new Hashtable();
    }

    /** The data sets the report's data containers use. */
    public List getUsedDataSet(Object dataContainer) {
        return ((JetRptReport) dataContainer).getUsedDataSet();
    }

    /** A report with bursting schemas is a bursting report. */
    public boolean isBurstingReport(Object report) {
        return !((JetRptReport) report).getBurstingSchemaList().isEmpty();
    }

    public void removeBurstingSchema(Object pJetRptReport, Object pBurstingSchema) {
        ((JetRptReport) pJetRptReport).getBurstingSchemaList().remove(pBurstingSchema);
    }
}
