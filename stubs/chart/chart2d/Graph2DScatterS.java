// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.chart2d;

public class Graph2DScatterS extends Graph2DScatter {
}
