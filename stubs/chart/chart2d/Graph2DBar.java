// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.chart2d;

import chart.ChartDataObject;

import chart.ChartComponent;
import chart.data.ChartDataSet;

public class Graph2DBar extends ChartDataObject {
    public ChartDataSet getChartDataSet() {
        return null;
    }

    public boolean isBench() {
        return false;
    }
}
