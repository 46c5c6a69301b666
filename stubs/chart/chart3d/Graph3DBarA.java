// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.chart3d;

import chart.ChartDataObject;

public class Graph3DBarA extends ChartDataObject {
    public boolean isBench() {
        return false;
    }
}
