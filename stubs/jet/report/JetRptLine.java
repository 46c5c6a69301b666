// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptLine extends JetRpt2DGeometryObject {
    public JetRptLineWidth lineWidth = new JetRptLineWidth(this, "LineWidth");
}
