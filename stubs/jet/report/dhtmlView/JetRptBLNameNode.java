// Stand-in for the report engine's DHTML view objects; the engine is not part of this project.
package jet.report.dhtmlView;

import jet.controls.JetBoolean;
import jet.report.JetRptObject;

public class JetRptBLNameNode extends JetRptObject {
    public JetBoolean cubeFlag = new JetBoolean(this, "CubeFlag");
    private String bLColumnName;

    public void setBLColumnName(String bLColumnName) {
        this.bLColumnName = bLColumnName;
    }

    public String getBLColumnName() {
        return bLColumnName;
    }
}
