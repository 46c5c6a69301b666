// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.data;

public class ChartDataSetInfo {
    public int getChartType() {
        return 0;
    }

    public int getAxisInfo() {
        return 0;
    }
}
