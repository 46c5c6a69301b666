// Stand-in for the report engine's web renderers; the engine is not part of this project.
package jet.report.mode.renderer;

import jet.controls.JetBoolean;
import jet.controls.JetDoubleNumber;
import jet.controls.JetEnumeration;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;
import jet.report.mode.common.RptRenderer;

public class JetRptBarCodeRender extends JetObject implements RptRenderer {
    public JetUnitNumber barheight = new JetUnitNumber(this, "Barheight");
    public JetBoolean checkenable = new JetBoolean(this, "Checkenable");
    public JetBoolean hrdisplay = new JetBoolean(this, "Hrdisplay");
    public JetString message = new JetString(this, "Message");
    public JetUnitNumber narrowwidth = new JetUnitNumber(this, "Narrowwidth");
    public JetNumber orientation = new JetNumber(this, "Orientation");
    public JetUnitNumber quietzone = new JetUnitNumber(this, "Quietzone");
    public JetDoubleNumber ratio = new JetDoubleNumber(this, "Ratio");
    public JetEnumeration scalemode = new JetEnumeration(this, "Scalemode");
    public JetString supplement = new JetString(this, "Supplement");
    public JetEnumeration symbology = new JetEnumeration(this, "Symbology");
    public JetBoolean useDefaultMessage = new JetBoolean(this, "UseDefaultMessage");
    private int[] supportEventTypes = new int[0];

    public int getRenderType() {
        return 2;
    }

    public int[] getSupportEventTypes() {
        return supportEventTypes;
    }
}
