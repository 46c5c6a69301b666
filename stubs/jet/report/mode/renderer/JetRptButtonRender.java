// Stand-in for the report engine's web renderers; the engine is not part of this project.
package jet.report.mode.renderer;

import jet.controls.JetObject;
import jet.report.mode.common.RptRenderer;

public class JetRptButtonRender extends JetObject implements RptRenderer {
    private int[] supportEventTypes = new int[0];
    private int renderType = 11;

    public JetRptButtonRender() {
    }

    /** A button render of the given kind, 11 to 13. */
    public JetRptButtonRender(int renderType) {
        this.renderType = renderType;
    }

    public int getRenderType() {
        return renderType;
    }

    public int[] getSupportEventTypes() {
        return supportEventTypes;
    }
}
