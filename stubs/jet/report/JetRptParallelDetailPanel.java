// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.JetString;

public class JetRptParallelDetailPanel extends JetRptDetailPanel {
    public JetString branchName = new JetString(this, "BranchName");
}
