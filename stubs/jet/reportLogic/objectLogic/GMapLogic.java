// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.gmap.JetRptGMap;
import jet.reportLogic.objectInfo.GMapInfo;

public class GMapLogic {
    /** Makes a new, empty JetRptGMap of the info's size (in units) and data set. */
    public JetRptGMap createGMap(Object googleMapInfo) {
        GMapInfo info = (GMapInfo) googleMapInfo;
        JetRptGMap map = new JetRptGMap();
        map.width.setUnitValue(info.getWidth());
        map.height.setUnitValue(info.getHeight());
        map.dataSet.setObject(info.getDataSet());
        return map;
    }

    public GMapInfo getGMapInfo(Object map) {
        return null;
    }
}
