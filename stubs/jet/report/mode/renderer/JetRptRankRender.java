// Stand-in for the report engine's web renderers; the engine is not part of this project.
package jet.report.mode.renderer;

import java.util.Vector;
import jet.controls.JetObject;
import jet.controls.JetProperty;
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

    public void setRenderValueByProperty(String name, Vector vector, boolean flag) {
    }

    public void setDefaultImagePath(String defaultImagePath) {
        this.defaultImagePath = defaultImagePath;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }
}
