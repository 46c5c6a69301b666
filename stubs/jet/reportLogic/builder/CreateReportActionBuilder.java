// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.reportset.JetRptReport;

public class CreateReportActionBuilder extends ActionBuilder {
    public CreateReportActionBuilder(Object reportName, Object dataSetName) {
        super(reportName, dataSetName);
    }

    /** Makes a new, empty JetRptReport. */
    protected Vector apply() {
        Vector result = new Vector();
        result.add(new JetRptReport());
        return result;
    }
}
