// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.data;

/**
 * One type of a chart: its type code and its axis (0 primary, 1 secondary).
 */
public class ChartDataSetInfo {
    private int chartType;
    private int axisInfo;

    public ChartDataSetInfo() {
    }

    public ChartDataSetInfo(int chartType, int axisInfo) {
        this.chartType = chartType;
        this.axisInfo = axisInfo;
    }

    public int getChartType() {
        return chartType;
    }

    public int getAxisInfo() {
        return axisInfo;
    }
}
