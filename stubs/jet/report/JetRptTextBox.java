// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptTextBox extends JetRptDataContainer {
    public JetUnitNumber bottomMargin = new JetUnitNumber(this, "BottomMargin");
    public JetUnitNumber leftMargin = new JetUnitNumber(this, "LeftMargin");
    public JetUnitNumber rightMargin = new JetUnitNumber(this, "RightMargin");
    public JetUnitNumber topMargin = new JetUnitNumber(this, "TopMargin");
}
