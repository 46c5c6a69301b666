// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.controls.JetObject;
import jet.reportset.JetRptReportSet;

public class InsertReportActionBuilder extends ActionBuilder {
    public InsertReportActionBuilder(Object repSet, Object attachRpt) {
        super(repSet, attachRpt);
    }

    /** Adds the report to the report set. */
    protected Vector apply() {
        Vector result = new Vector();
        result.add(((JetRptReportSet) args[0]).add((JetObject) args[1]));
        return result;
    }
}
