// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.chart2d;

import chart.ChartDataObject;

import chart.ChartComponent;

public class Graph2DPie extends ChartDataObject {
    public double drag(int x, int y, int value, int value2) {
        return 0;
    }

    public boolean isDonut() {
        return false;
    }
}
