// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptTextField extends JetRptField implements Renderable {
    public JetBoolean filterable = new JetBoolean(this, "Filterable");
    public JetBoolean sortable = new JetBoolean(this, "Sortable");
    public JetString text = new JetString(this, "Text");
}
