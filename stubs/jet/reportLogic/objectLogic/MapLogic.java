// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.List;
import java.util.Vector;

import jet.report.JetRptMap;
import jet.reportLogic.objectInfo.MapInfo;

public class MapLogic {
    public Object appendAllAreas(Object arg0, Object arg1) {
        return null;
    }

    /** Makes a new, empty JetRptMap. */
    public JetRptMap createMapObject() {
        return new JetRptMap();
    }

    public Object formatMap(Object arg0, Object arg1) {
        return null;
    }

    public List getAllAreas(Object arg0, boolean arg1) {
        return new Vector();
    }

    public List getAreaDBTextsForSummary(Object arg0, Object arg1) {
        return new Vector();
    }

    public List getAreaTextsUsedInMap(Object arg0) {
        return new Vector();
    }

    public Object getConditionalSettings(Object arg0) {
        return null;
    }

    public MapInfo getMapInfo(Object arg0) {
        return null;
    }

    public void removeAllAreas(Object arg0, boolean arg1) {
    }

    public void setConditionalSettings(Object arg0, Object arg1, Object arg2) {
    }
}
