// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.chart2d;

import chart.ChartDataObject;

public class Graph2DPie extends ChartDataObject {
    public double drag(int x1, int y1, int x2, int y2) {
        return 0;
    }

    /** The donut is the pie type 260. */
    public boolean isDonut() {
        return getChartDataSet().getChartDataSetInfo().getChartType() == 260;
    }
}
