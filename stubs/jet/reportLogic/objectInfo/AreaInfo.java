// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.List;
import java.util.Vector;

public class AreaInfo {
    private List areaTextInfos = new Vector();
    private boolean defaultArea;

    public List getAreaTextInfos() {
        return areaTextInfos;
    }

    public boolean isDefaultArea() {
        return defaultArea;
    }

    public void setAreaTextInfo(List areaTextInfos) {
        this.areaTextInfos = areaTextInfos;
    }
}
