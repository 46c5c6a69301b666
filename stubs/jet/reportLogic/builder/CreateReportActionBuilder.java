// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptReportBody;
import jet.report.JetRptView;
import jet.reportset.JetRptReport;

public class CreateReportActionBuilder extends ActionBuilder {
    public CreateReportActionBuilder(Object reportName, Object dataSetName) {
        super(reportName, dataSetName);
    }

    /** Makes a report named reportName with its report body, in physical page mode. */
    protected Vector apply() {
        JetRptReport report = new JetRptReport();
        report.setInstName((String) args[0]);
        report.pageMode.set(JetRptView.PHYSICAL_PAGE);
        report.add(new JetRptReportBody());
        Vector result = new Vector();
        result.add(report);
        return result;
    }
}
