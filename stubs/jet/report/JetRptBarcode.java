// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;
import jet.report.mode.renderer.JetRptBarCodeRender;

public class JetRptBarcode extends JetRptTextField {
    public JetEnumeration bar128 = new JetEnumeration(this, "Bar128");
    public JetUnitNumber barheight = new JetUnitNumber(this, "Barheight");
    public JetBoolean checkenable = new JetBoolean(this, "Checkenable");
    public JetBoolean hrdisplay = new JetBoolean(this, "Hrdisplay");
    public JetString message = new JetString(this, "Message");
    public JetUnitNumber narrowwidth = new JetUnitNumber(this, "Narrowwidth");
    public JetEnumeration orientation = new JetEnumeration(this, "Orientation");
    public JetUnitNumber quietzone = new JetUnitNumber(this, "Quietzone");
    public JetDoubleNumber ratio = new JetDoubleNumber(this, "Ratio");
    public JetEnumeration scalemode = new JetEnumeration(this, "Scalemode");
    public JetString supplement = new JetString(this, "Supplement");
    public JetEnumeration symbology = new JetEnumeration(this, "Symbology");

    /** A barcode is shown by the barcode render, which keeps its settings in the barcode's own properties. */
    public JetRptBarcode() {
        JetRptBarCodeRender render = new JetRptBarCodeRender();
        render.barheight = barheight;
        render.checkenable = checkenable;
        render.hrdisplay = hrdisplay;
        render.message = message;
        render.narrowwidth = narrowwidth;
        render.quietzone = quietzone;
        render.ratio = ratio;
        render.scalemode = scalemode;
        render.supplement = supplement;
        render.symbology = symbology;
        getJetRptMode().setCurrentRender(render);
    }

    public boolean isParamDataSource() {
        return false;
    }
}
