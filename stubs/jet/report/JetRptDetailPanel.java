// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptDetailPanel extends JetRptSection {
    public JetBoolean tileDetail = new JetBoolean(this, "TileDetail");
    public JetBoolean tileHorizontal = new JetBoolean(this, "TileHorizontal");
}
