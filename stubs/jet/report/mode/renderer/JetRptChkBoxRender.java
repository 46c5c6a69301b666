// Stand-in for the report engine's web renderers; the engine is not part of this project.
package jet.report.mode.renderer;

import jet.controls.*;
import jet.report.mode.common.RptRenderer;

public class JetRptChkBoxRender extends JetObject implements RptRenderer {
    public JetUnitNumber iconWidth = new JetUnitNumber(this, "IconWidth");
    public JetUnitNumber iconHeight = new JetUnitNumber(this, "IconHeight");
    public JetBoolean checkCondition = new JetBoolean(this, "Check_Condition");
    private int[] supportEventTypes = new int[0];

    public int getRenderType() {
        return 6;
    }

    public int[] getSupportEventTypes() {
        return supportEventTypes;
    }
}
