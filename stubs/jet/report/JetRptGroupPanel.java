// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptGroupPanel extends JetRptBreakContainer {
    public JetColumnName groupBy = new JetColumnName(this, "GroupBy");

    public jet.report.specialFunc.SpecialFunction getSpecialFunction() {
        return null;
    }
}
