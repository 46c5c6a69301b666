// Stand-in for the report engine's web renderers; the engine is not part of this project.
package jet.report.mode.renderer;

import jet.controls.*;
import jet.report.mode.common.RptRenderer;

public class JetRptImageRender extends JetObject implements RptRenderer {
    public JetString src = new JetString(this, "Src");
    public JetBoolean fromURL = new JetBoolean(this, "FromURL");
    public JetNumber scalingMode = new JetNumber(this, "ScalingMode");
    public JetDoubleNumber maxScalingRatio = new JetDoubleNumber(this, "MaxScalingRatio");
    public JetNumber rotation = new JetNumber(this, "Rotation");
    public JetNumber imageDisplayWidth = new JetNumber(this, "Image_Display_Width");
    public JetNumber imageDisplayHeight = new JetNumber(this, "Image_Display_Height");
    public JetBoolean originalSize = new JetBoolean(this, "Original_Size");
    private int[] supportEventTypes = new int[0];

    public int getRenderType() {
        return 3;
    }

    public int[] getSupportEventTypes() {
        return supportEventTypes;
    }

    public void makeImageResourceEmbed() {
    }
}
