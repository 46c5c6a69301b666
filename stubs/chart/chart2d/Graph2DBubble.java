// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.chart2d;

import chart.ChartDataObject;

public class Graph2DBubble extends ChartDataObject {
}
