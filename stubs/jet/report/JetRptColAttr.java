// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptColAttr extends JetRptObject {
    public JetBoolean drill = new JetBoolean(this, "Drill");
    public JetBoolean filter = new JetBoolean(this, "Filter");
    public JetString resourceName = new JetString(this, "ResourceName");
    public JetBoolean search = new JetBoolean(this, "Search");
    public JetBoolean sort = new JetBoolean(this, "Sort");
    private JetRptColGrpOptionList groupOptions;

    public boolean isSortOnGroup(String arg0) {
        return false;
    }

    public void setGroupOptions(JetRptColGrpOptionList arg0) {
        this.groupOptions = arg0;
    }
}
