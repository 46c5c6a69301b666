// Stand-in for the report engine's DHTML view objects; the engine is not part of this project.
package jet.report.dhtmlView;

import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.controls.JetString;

public class JetRptBLNameNode extends JetObject {
    public JetBoolean cubeFlag = new JetBoolean(this, "CubeFlag");
    public JetString displayName = new JetString(this, "DisplayName");
    private String bLColumnName;

    public void setBLColumnName(String bLColumnName) {
        this.bLColumnName = bLColumnName;
    }

    public String getBLColumnName() {
        return bLColumnName;
    }
}
