// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptSubLink extends JetRptObject {
    public JetString blMainColumn = new JetString(this, "BlMainColumn");
    public JetString blSubColumn = new JetString(this, "BlSubColumn");
    public JetString mainColumn = new JetString(this, "MainColumn");
    public JetString operator = new JetString(this, "Operator");
    public JetString subColumn = new JetString(this, "SubColumn");
}
