// Stand-in for the report engine's web renderers; the engine is not part of this project.
package jet.report.mode.renderer;

import jet.controls.JetObject;
import jet.report.mode.common.RptRenderer;

public class JetRptAdaptItRender extends JetObject implements RptRenderer {
    private int[] supportEventTypes = new int[0];

    public int getRenderType() {
        return 15;
    }

    public int[] getSupportEventTypes() {
        return supportEventTypes;
    }
}
