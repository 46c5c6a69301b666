// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

import chart.data.ChartDataSet;

public class ChartDataObject extends ChartComponent {
    public ChartDataSet getChartDataSet() {
        return null;
    }
}
