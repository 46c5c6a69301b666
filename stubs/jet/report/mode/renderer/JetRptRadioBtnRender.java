// Stand-in for the report engine's web renderers; the engine is not part of this project.
package jet.report.mode.renderer;

import jet.controls.*;
import jet.report.mode.common.RptRenderer;

public class JetRptRadioBtnRender extends JetObject implements RptRenderer {
    public JetUnitNumber iconRadio = new JetUnitNumber(this, "IconRadio");
    public JetBoolean checkCondition = new JetBoolean(this, "Check_Condition");
    private int[] supportEventTypes = new int[0];

    public JetProperty getRenderPropertyByName(String name) {
        return nameToProperty(name);
    }

    public int getRenderType() {
        return 7;
    }

    public int[] getSupportEventTypes() {
        return supportEventTypes;
    }
}
