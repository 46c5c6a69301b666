// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptGeometryObject extends JRObjectTemplate {
    public JetBoolean bottomAttach = new JetBoolean(this, "BottomAttach");
    public JetUnitNumber bottomAttachPosX = new JetUnitNumber(this, "BottomAttachPosX");
    public JetUnitNumber bottomAttachPosY = new JetUnitNumber(this, "BottomAttachPosY");
    public JetBoolean topAttach = new JetBoolean(this, "TopAttach");
    public JetUnitNumber topAttachPosX = new JetUnitNumber(this, "TopAttachPosX");
    public JetUnitNumber topAttachPosY = new JetUnitNumber(this, "TopAttachPosY");
}
