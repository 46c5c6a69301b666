// Stand-in for the report engine's table objects; the engine is not part of this project.
package jet.report.table;

import jet.controls.JetString;
import jet.report.JetRptObject;

public class JetRptTableGroup extends JetRptObject {
    public JetString blColumnName = new JetString(this, "BlColumnName");
    public JetString groupBy = new JetString(this, "GroupBy");
}
