// Stand-in for the report engine's tabular objects; the engine is not part of this project.
package jet.report.tabular;

import jet.report.JetRptObject;
import jet.controls.JetUnitNumber;

public class JetRptGridColumn extends JetRptObject {
    public JetUnitNumber columnWidth = new JetUnitNumber(this, "ColumnWidth");
}
