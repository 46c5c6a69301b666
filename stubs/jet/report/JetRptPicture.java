// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;

public class JetRptPicture extends JRObjectTemplate {
    public JetBoolean autosize = new JetBoolean(this, "Autosize");
    public JetDoubleNumber maxScalingRatio = new JetDoubleNumber(this, "MaxScalingRatio");
    public JetString pictureName = new JetString(this, "PictureName");
    public JetNumber rotation = new JetNumber(this, "Rotation");
    public JetEnumeration scalingMode = new JetEnumeration(this, "ScalingMode");
    public JetBoolean embed = new JetBoolean(this, "Embed");

    /** A picture shows its image itself, through no render. */
    public JetRptMode getJetRptMode() {
        return null;
    }
}
