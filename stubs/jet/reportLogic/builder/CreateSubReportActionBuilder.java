// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.List;
import java.util.Vector;

import jet.report.JetRptSubReport;

public class CreateSubReportActionBuilder extends ActionBuilder {
    public CreateSubReportActionBuilder(Object repName, Object path, Object rptType, Object parameter, Object paramNameExpre, Object psList, Object dsList) {
        super(repName, path, rptType, parameter, paramNameExpre, psList, dsList);
    }

    /**
     * Makes a new JetRptSubReport on the report of that report set, under that display name, with
     * the link containers, parameter links and return values given as its children; it is 100
     * pixels high until it is sized.
     */
    protected Vector apply() {
        JetRptSubReport subReport = new JetRptSubReport();
        subReport.reportSet.set((String) args[0]);
        subReport.report.set((String) args[1]);
        subReport.subDispName.set((String) args[3]);
        subReport.height.set(100);
        for (int i = 4; i < 7; i++) {
            if (args[i] instanceof List) {
                insert(subReport, args[i]);
            }
        }
        Vector result = new Vector();
        result.add(subReport);
        return result;
    }
}
