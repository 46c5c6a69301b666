// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.data;

import java.util.Vector;

public class ChartDataSet {
    private Vector legendSeriesLabels = new Vector();

    public ChartDataSetModel getChartDataSetModel() {
        return null;
    }

    public Vector getLegendSeriesLabels() {
        return legendSeriesLabels;
    }

    public ChartDataSetInfo getChartDataSetInfo() {
        return null;
    }

    public int getSeriesSize() {
        return 0;
    }
}
