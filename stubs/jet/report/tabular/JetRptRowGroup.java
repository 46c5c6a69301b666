// Stand-in for the report engine's tabular objects; the engine is not part of this project.
package jet.report.tabular;

import jet.report.JetRptObject;

public class JetRptRowGroup extends JetRptObject {
    private int[] containTabularCellIds = new int[0];

    public int[] getContainTabularCellIds() {
        return containTabularCellIds;
    }
}
