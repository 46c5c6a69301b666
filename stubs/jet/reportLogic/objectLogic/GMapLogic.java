// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.gmap.JetRptGMap;
import jet.reportLogic.objectInfo.GMapInfo;

public class GMapLogic {
    /** Makes a new, empty JetRptGMap. */
    public JetRptGMap createGMap(Object googleMapInfo) {
        return new JetRptGMap();
    }

    public GMapInfo getGMapInfo(Object map) {
        return null;
    }
}
