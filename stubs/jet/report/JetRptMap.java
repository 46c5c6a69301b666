// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

import jet.controls.*;

public class JetRptMap extends JetRptDataContainer {
    public JetUnitNumber actHeight = new JetUnitNumber(this, "ActHeight");
    public JetUnitNumber actWidth = new JetUnitNumber(this, "ActWidth");
    public JetEnumeration altContentType = new JetEnumeration(this, "AltContentType");
    public JetEnumeration inReportPosition = new JetEnumeration(this, "InReportPosition");
    public JetBoolean isData = new JetBoolean(this, "IsData");
    public JetBoolean show = new JetBoolean(this, "Show");
    // The map's global settings: the area and the label the other areas take their defaults from.
    private JetRptArea defaultArea = (JetRptArea) add(new JetRptArea());
    private JetRptAreaText label = (JetRptAreaText) add(new JetRptAreaText());

    {
        // Plain names for the map and its global settings, which the map editor shows.
        name.set("Map");
        defaultArea.name.set("Default Area");
        label.setDisplayName("Default Label");
    }

    public int getActualHeight() {
        return actHeight.get();
    }

    public int getActualWidth() {
        return actWidth.get();
    }

    public JetRptArea[] getAreas() {
        Vector v = childrenOf(JetRptArea.class);
        return (JetRptArea[]) v.toArray(new JetRptArea[v.size()]);
    }

    public JetRptArea[] getAreas(boolean arg0) {
        return getAreas();
    }

    public JetRptArea getDefaultArea() {
        return defaultArea;
    }

    public JetRptAreaText getLabel() {
        return label;
    }

    public JetRptMapDBField[] getSummaries() {
        Vector v = childrenOf(JetRptMapDBField.class);
        return (JetRptMapDBField[]) v.toArray(new JetRptMapDBField[v.size()]);
    }
}
