// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptSubReport;

public class CreateSubReportActionBuilder extends ActionBuilder {
    public CreateSubReportActionBuilder(Object repName, Object path, Object rptType, Object parameter, Object paramNameExpre, Object psList, Object dsList) {
        super(repName, path, rptType, parameter, paramNameExpre, psList, dsList);
    }

    /** Makes a new, empty JetRptSubReport. */
    protected Vector apply() {
        Vector result = new Vector();
        result.add(new JetRptSubReport());
        return result;
    }
}
