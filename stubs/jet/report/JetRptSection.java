// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptSection extends JetRptBreakContainer {
    public JetString label = new JetString(this, "Label", getInstancePrefix());
}
