// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.io.*;
import java.util.*;

import jet.controls.*;
import jet.reportset.*;
import jet.ireport.*;

public class JetRptPicture extends JRObjectTemplate {
    public JetBoolean autosize = new JetBoolean(this, "Autosize");
    public JetDoubleNumber maxScalingRatio = new JetDoubleNumber(this, "MaxScalingRatio");
    public JetString pictureName = new JetString(this, "PictureName");
    public JetEnumeration rotation = new JetEnumeration(this, "Rotation");
    public JetEnumeration scalingMode = new JetEnumeration(this, "ScalingMode");
}
