// Stand-in for the report engine's tabular objects; the engine is not part of this project.
package jet.report.tabular;

import jet.controls.JetObject;
import jet.controls.JetUnitNumber;

public class JetRptGridColumn extends JetObject {
    public JetUnitNumber columnWidth = new JetUnitNumber(this, "ColumnWidth");
}
