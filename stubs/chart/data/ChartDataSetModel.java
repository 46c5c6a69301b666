// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.data;

import java.util.Vector;

public class ChartDataSetModel {
    private Vector chartDataSets = new Vector();

    public boolean isOneGroup() {
        return false;
    }

    public Vector getChartDataSets() {
        return chartDataSets;
    }
}
