// Stand-in for the report engine's web renderers; the engine is not part of this project.
package jet.report.mode.renderer;

import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.report.mode.common.RptRenderer;

public class JetRptTextFieldRender extends JetObject implements RptRenderer {
    private int[] supportEventTypes = new int[0];

    public JetProperty getRenderPropertyByName(String name) {
        return null;
    }

    public int[] getSupportEventTypes() {
        return supportEventTypes;
    }
}
