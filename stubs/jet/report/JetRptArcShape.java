// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptArcShape extends JetRpt2DGeometryObject {
    public JetNumber arcAngle = new JetNumber(this, "ArcAngle");
    public JetNumber startAngle = new JetNumber(this, "StartAngle");
}
