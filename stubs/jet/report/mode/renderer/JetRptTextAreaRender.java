// Stand-in for the report engine's web renderers; the engine is not part of this project.
package jet.report.mode.renderer;

import jet.controls.*;
import jet.report.mode.common.RptRenderer;

public class JetRptTextAreaRender extends JetObject implements RptRenderer {
    public JetNumber charactorWidth = new JetNumber(this, "CharactorWidth");
    public JetNumber numberLines = new JetNumber(this, "NumberLines");
    public JetBoolean autowarp = new JetBoolean(this, "Autowarp");
    public JetBoolean readOnly = new JetBoolean(this, "ReadOnly");
    private int[] supportEventTypes = new int[0];

    public int getRenderType() {
        return 5;
    }

    public int[] getSupportEventTypes() {
        return supportEventTypes;
    }
}
