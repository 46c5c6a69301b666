// Stand-in for the report engine's web renderers; the engine is not part of this project.
package jet.report.mode.renderer;

import java.util.Vector;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.controls.JetVector;
import jet.report.mode.common.RptRenderer;

public class JetRptRankRender extends JetObject implements RptRenderer {
    private int[] supportEventTypes = new int[0];
    private String defaultImagePath;
    private String defaultName;

    public JetProperty getRenderPropertyByName(String name) {
        return nameToProperty(name);
    }

    public int getRenderType() {
        return 1;
    }

    public int[] getSupportEventTypes() {
        return supportEventTypes;
    }

    public void makeRankResourceEmbed() {
    }

    /** Sets the vector property of that name, when the render has it. */
    public void setRenderValueByProperty(String name, Vector vector, boolean flag) {
        JetProperty property = nameToProperty(name);
        if (property != null)
            property.setObject(vector);
    }

    public void setDefaultImagePath(String defaultImagePath) {
        this.defaultImagePath = defaultImagePath;
        defaultImagePathProperty.set(defaultImagePath);
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
        defaultNameProperty.set(defaultName);
    }

    // The properties the designer reads by name, with the ranges' vectors empty.
    public JetString defaultImagePathProperty = new JetString(this, "DefaultImagePath");
    public JetString defaultNameProperty = new JetString(this, "DefaultName");
    public JetString defaultTitle = new JetString(this, "DefaultTitle");
    public JetNumber defaultRotate = new JetNumber(this, "DefaultRotate");
    public JetVector minValueVector = new JetVector(this, "MinValueVector");
    public JetVector maxValueVector = new JetVector(this, "MaxValueVector");
    public JetVector imagePathVector = new JetVector(this, "ImagePathVector");
    public JetVector nameVector = new JetVector(this, "NameVector");
    public JetVector imageRotateVector = new JetVector(this, "ImageRotateVector");
    public JetVector imageTitleVector = new JetVector(this, "ImageTitleVector");
}
