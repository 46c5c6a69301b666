// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptCTAggField extends JetRptDBField {
    public JetNumber xdepth = new JetNumber(this, "Xdepth");
    public JetNumber ydepth = new JetNumber(this, "Ydepth");
    private JetRptCTAggInfo aggInfo = new JetRptCTAggInfo();

    /** What the cell aggregates: its function and field. */
    public JetRptCTAggInfo getAggInfo() {
        return aggInfo;
    }
}
