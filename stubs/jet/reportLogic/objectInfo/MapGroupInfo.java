// Stand-in for the report engine's info object that a dialog fills and hands over; the engine is not part of this project.
package jet.reportLogic.objectInfo;

import java.util.Vector;

public class MapGroupInfo extends GroupInfo {
    private Vector summaryInfos = new Vector();

    public MapGroupInfo(String nodeMappingName, int arg1) {
        args = new Object[] {nodeMappingName, arg1};
    }

    public Vector getSummaryInfos() {
        return summaryInfos;
    }

    public void setSummaryInfos(Vector summaryInfos) {
        this.summaryInfos = summaryInfos;
    }
}
