// Stand-in for the report engine's tabular objects; the engine is not part of this project.
package jet.report.tabular;

import jet.report.JetRptObject;
import jet.controls.JetUnitNumber;

public class JetRptGridRow extends JetRptObject {
    public JetUnitNumber rowHeight = new JetUnitNumber(this, "RowHeight");
}
