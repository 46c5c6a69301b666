// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.data;

import java.util.Vector;

public class ChartDataSet {
    private Vector legendSeriesLabels = new Vector();
    private ChartDataSetInfo chartDataSetInfo = new ChartDataSetInfo();

    public ChartDataSetModel getChartDataSetModel() {
        return null;
    }

    public Vector getLegendSeriesLabels() {
        return legendSeriesLabels;
    }

    public ChartDataSetInfo getChartDataSetInfo() {
        return chartDataSetInfo;
    }

    public int getSeriesSize() {
        return 0;
    }
}
