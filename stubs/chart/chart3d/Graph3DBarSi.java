// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.chart3d;

import chart.ChartDataObject;

public class Graph3DBarSi extends ChartDataObject {
    /** A bench chart is a bar chart lying on its side, main type 1. */
    public boolean isBench() {
        return primType() == 1;
    }
}
