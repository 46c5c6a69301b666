// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptCTAggField extends JetRptDBField {
    public JetUnitNumber xdepth = new JetUnitNumber(this, "Xdepth");
    public JetUnitNumber ydepth = new JetUnitNumber(this, "Ydepth");

    public JetRptCTAggInfo getAggInfo() {
        return null;
    }
}
