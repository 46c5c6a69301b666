// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptSectionObject extends JetRptBreakContainer {
    public JetString branchName = new JetString(this, "BranchName");

    public JetRptSectionColumnInfo getSectionColumnInfo() {
        return null;
    }
}
