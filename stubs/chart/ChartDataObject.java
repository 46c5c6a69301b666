// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

import chart.data.ChartDataSet;
import chart.data.ChartTypeInfo;

/**
 * The graph of one type of the chart on its paper, drawing that type's data set.
 */
public class ChartDataObject extends ChartComponent {
    ChartDataSet chartDataSet;

    public ChartDataSet getChartDataSet() {
        return chartDataSet;
    }

    /** The main type of the data set drawn, as ChartTypeInfo numbers it. */
    protected int primType() {
        return ChartTypeInfo.getPrimType(chartDataSet.getChartDataSetInfo().getChartType());
    }
}
