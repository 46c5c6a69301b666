// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

import jet.controls.*;

public class JetRptArea extends JRObjectTemplate {
    public JetColor boundaryColor = new JetColor(this, "BoundaryColor");
    public JetEnumeration boundaryStyle = new JetEnumeration(this, "BoundaryStyle");
    public JetUnitNumber boundaryWidth = new JetUnitNumber(this, "BoundaryWidth");
    public JetVector coords = new JetVector(this, "Coords");
    public JetColor fillColor = new JetColor(this, "FillColor");
    public JetEnumeration type = new JetEnumeration(this, "Type");
    private JetLink linkProp = new JetLink(this, "Link");

    private Hashtable defaultProperties = new Hashtable();

    public Hashtable getDefaultProperties() {
        return defaultProperties;
    }

    public JetRptAreaText getAreaText() {
        return null;
    }

    public JetLink getLinkProperty() {
        return linkProp;
    }

    public int[][] parseShape() {
        return new int[][]{};
    }
}
