// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptSelect extends JetRptControl {
    public JetVector textItems = new JetVector(this, "TextItems");
    public JetVector valItems = new JetVector(this, "ValItems");
}
