// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.data;

import java.util.List;
import java.util.Vector;

/**
 * The data of one type of a chart: its type and axis, and the values named for it, each
 * {value type, display name, original name}.
 */
public class ChartDataSet {
    private Vector legendSeriesLabels = new Vector();
    private ChartDataSetInfo chartDataSetInfo = new ChartDataSetInfo();
    private ChartDataSetModel model;
    private List values = new Vector();

    ChartDataSet(ChartDataSetModel model, ChartDataSetInfo chartDataSetInfo, List values) {
        this.model = model;
        this.chartDataSetInfo = chartDataSetInfo;
        this.values = values;
    }

    public ChartDataSetModel getChartDataSetModel() {
        return model;
    }

    public Vector getLegendSeriesLabels() {
        return legendSeriesLabels;
    }

    public ChartDataSetInfo getChartDataSetInfo() {
        return chartDataSetInfo;
    }

    /** The values named for this type. */
    public List getValues() {
        return values;
    }

    /** The number of series in the rows; the model holds no rows. */
    public int getSeriesSize() {
        return 0;
    }
}
