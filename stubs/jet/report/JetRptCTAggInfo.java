// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptCTAggInfo extends JetRptObject {
    public JetString aggFunc = new JetString(this, "AggFunc");
    public JetString field = new JetString(this, "Field");
}
