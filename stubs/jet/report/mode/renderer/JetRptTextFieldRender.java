// Stand-in for the report engine's web renderers; the engine is not part of this project.
package jet.report.mode.renderer;

import jet.controls.*;
import jet.report.mode.common.RptRenderer;

public class JetRptTextFieldRender extends JetObject implements RptRenderer {
    public JetNumber charactorWidth = new JetNumber(this, "CharactorWidth");
    public JetEnumeration textFieldType = new JetEnumeration(this, "TextFieldType");
    public JetNumber maxlength = new JetNumber(this, "Maxlength");
    public JetBoolean readOnly = new JetBoolean(this, "ReadOnly");
    private int[] supportEventTypes = new int[0];

    public JetProperty getRenderPropertyByName(String name) {
        return nameToProperty(name);
    }

    public int getRenderType() {
        return 4;
    }

    public int[] getSupportEventTypes() {
        return supportEventTypes;
    }
}
