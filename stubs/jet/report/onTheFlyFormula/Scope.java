// Stand-in for the report engine's on-the-fly formulas; the engine is not part of this project.
package jet.report.onTheFlyFormula;

import jet.ireport.IReport;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUUniverse;

public class Scope {
    private IReport report;
    private JetRptDataSet dataSet;
    private JetUUniverse universe;

    public Scope(IReport report, JetRptDataSet dataSet) {
        this.report = report;
        this.dataSet = dataSet;
    }

    public Scope(IReport report, JetUUniverse universe, String catalog, String businessView, String query, int type) {
        this.report = report;
        this.universe = universe;
    }

}
