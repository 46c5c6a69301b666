// Stand-in for the report engine's web renderers; the engine is not part of this project.
package jet.report.mode.renderer;

import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.report.mode.common.RptRenderer;

public class JetRptListRender extends JetObject implements RptRenderer {
    private int[] supportEventTypes = new int[0];

    public JetProperty getRenderPropertyByName(String name) {
        return nameToProperty(name);
    }

    public int getRenderType() {
        return 8;
    }

    public int[] getSupportEventTypes() {
        return supportEventTypes;
    }
}
