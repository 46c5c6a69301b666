// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptArcShape extends JetRpt2DGeometryObject {
    public JetEnumeration arcAngle = new JetEnumeration(this, "ArcAngle");
    public JetEnumeration startAngle = new JetEnumeration(this, "StartAngle");
}
