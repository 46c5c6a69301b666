// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.JetBoolean;

public class JetRptReportBody extends JetRptBreakContainer {
    public JetBoolean tocAnchor = new JetBoolean(this, "TOCAnchor");
}
