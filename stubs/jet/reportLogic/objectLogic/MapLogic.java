// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.List;
import java.util.Vector;

import jet.dataengine.api.expression.ConditionException;
import jet.report.JetRptMap;
import jet.reportLogic.objectInfo.MapInfo;

public class MapLogic {
    public Object appendAllAreas(Object currentMap, Object areaList) {
        return null;
    }

    /** Makes a new, empty JetRptMap. */
    public JetRptMap createMapObject() {
        return new JetRptMap();
    }

    public Object formatMap(Object map, Object arg1) {
        return null;
    }

    public List getAllAreas(Object map, boolean arg1) {
        return new Vector();
    }

    public List getAreaDBTextsForSummary(Object map, Object arg1) {
        return new Vector();
    }

    public List getAreaTextsUsedInMap(Object map) {
        return new Vector();
    }

    public Object[] getConditionalSettings(Object currentMap) throws ConditionException {
        return new Object[0];
    }

    /** A new MapInfo for the dialogs to fill; what the map holds is read by the engine alone. */
    public MapInfo getMapInfo(Object currentMap) {
        return new MapInfo();
    }

    public void removeAllAreas(Object currentMap, boolean arg1) {
    }

    public void setConditionalSettings(Object currentMap, Object hv_condition, Object resultCol) throws ConditionException {
    }
}
