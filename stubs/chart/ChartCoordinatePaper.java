// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

import chart.axis.ChartCategoryAxis;
import chart.axis.ChartNumericAxis;
import chart.chart2d.Graph2DAreaA;
import chart.chart2d.Graph2DAreaP;
import chart.chart2d.Graph2DAreaSt;
import chart.chart2d.Graph2DBarP;
import chart.chart2d.Graph2DBarSi;
import chart.chart2d.Graph2DBarSt;
import chart.chart2d.Graph2DBubble;
import chart.chart2d.Graph2DBullet;
import chart.chart2d.Graph2DGuageBalls;
import chart.chart2d.Graph2DGuageBars;
import chart.chart2d.Graph2DGuageDials;
import chart.chart2d.Graph2DLineA;
import chart.chart2d.Graph2DLineP;
import chart.chart2d.Graph2DLineSt;
import chart.chart2d.Graph2DPie;
import chart.chart2d.Graph2DRadar;
import chart.chart2d.Graph2DScatterL;
import chart.chart2d.Graph2DScatterN;
import chart.chart2d.Graph2DScatterS;
import chart.chart2d.Graph2DStock;
import chart.chart3d.Graph3DAreaA;
import chart.chart3d.Graph3DAreaP;
import chart.chart3d.Graph3DAreaSt;
import chart.chart3d.Graph3DBarA;
import chart.chart3d.Graph3DBarP;
import chart.chart3d.Graph3DBarSi;
import chart.chart3d.Graph3DBarSt;
import chart.chart3d.Graph3DLineA;
import chart.chart3d.Graph3DSurface;
import chart.data.ChartDataSet;
import chart.data.ChartTypeInfo;
import chart.properties.ChartCoordinatePaperProperties;
import java.util.List;
import java.util.Vector;

/**
 * The paper of a chart and the chart objects on it: a graph for each data set of the platform's
 * data, then, but for a pie, the X axis (numeric for scatter and bubble, else category), the
 * numeric Y axis and their grid lines, and the Y2 axis and its grid lines when a type is on the
 * secondary axis. How they are laid out and drawn only the renderer computes.
 */
public class ChartCoordinatePaper extends ChartComponent {
    public String hintText;
    public ChartCoordinatePaperProperties properties;
    public int selectedSeriesIndex;

    public ChartCoordinatePaper() {
    }

    public ChartCoordinatePaper(ChartPlatform platform, ChartCoordinatePaperProperties properties) {
        this.properties = properties;
        boolean pie = true, numericX = false, y2 = false;
        List dataSets = platform.model.getChartDataSets();
        for (int i = 0; i < dataSets.size(); i++) {
            ChartDataSet dataSet = (ChartDataSet) dataSets.get(i);
            int type = dataSet.getChartDataSetInfo().getChartType();
            pie &= ChartTypeInfo.getPrimType(type) == 4;
            numericX |= ChartTypeInfo.getPrimType(type) == 8 || ChartTypeInfo.getPrimType(type) == 9;
            y2 |= dataSet.getChartDataSetInfo().getAxisInfo() == 1;
            ChartDataObject graph = graphOf(type);
            if (graph != null) {
                graph.chartDataSet = dataSet;
                add(graph);
            }
        }
        if (!pie) {
            add(numericX ? new ChartNumericAxis("x1") : new ChartCategoryAxis("x1"));
            add(new ChartNumericAxis("y1"));
            add(new GridLine("x1"));
            add(new GridLine("y1"));
            if (y2) {
                add(new ChartNumericAxis("y2"));
                add(new GridLine("y2"));
            }
        }
    }

    /** The graph that draws a type, by its code (ChartTypeInfo.BUILTINTYPES), or null. */
    private static ChartDataObject graphOf(int type) {
        switch (type) {
        case 512: case 513: return new Graph2DBarSi();
        case 0: case 1: return new Graph2DBarSt();
        case 256: case 257: return new Graph2DBarP();
        case 4608: case 4609: return new Graph3DBarSi();
        case 4096: case 4097: return new Graph3DBarSt();
        case 4352: case 4353: return new Graph3DBarP();
        case 4864: case 4865: return new Graph3DBarA();
        case 770: return new Graph2DLineA();
        case 2: return new Graph2DLineSt();
        case 258: return new Graph2DLineP();
        case 4866: return new Graph3DLineA();
        case 771: return new Graph2DAreaA();
        case 3: return new Graph2DAreaSt();
        case 259: return new Graph2DAreaP();
        case 4867: return new Graph3DAreaA();
        case 4099: return new Graph3DAreaSt();
        case 4355: return new Graph3DAreaP();
        case 4: case 260: return new Graph2DPie();
        case 5: return new Graph2DRadar();
        case 6: return new Graph2DGuageBalls();
        case 262: return new Graph2DGuageBars();
        case 518: return new Graph2DGuageDials();
        case 4103: return new Graph3DSurface();
        case 65544: return new Graph2DScatterN();
        case 65800: return new Graph2DScatterL();
        case 66056: return new Graph2DScatterS();
        case 9: return new Graph2DBubble();
        case 10: case 266: case 522: return new Graph2DStock();
        case 11: return new Graph2DBullet();
        default: return null;
        }
    }

    /**
     * The paper and the chart objects on it, in the order they were made, but the graphs: a
     * graph is the object picked at a point of the paper.
     */
    public Vector getChartObjects() {
        Vector objects = new Vector();
        objects.add(this);
        for (int i = 0; i < getComponentCount(); i++)
            if (!(getComponent(i) instanceof ChartDataObject))
                objects.add(getComponent(i));
        return objects;
    }

    /** The first graph, drawn over the whole paper, is picked at any point of it; a paper with none picks itself. */
    public ChartObject getChartObject(int x, int y) {
        for (int i = 0; i < getComponentCount(); i++)
            if (getComponent(i) instanceof ChartDataObject)
                return getComponent(i);
        return this;
    }

    public String getHintValue(int x, int y) {
        return null;
    }

    public ChartCoordinatePaperProperties getProperties() {
        return properties;
    }

    /** The axis (0 primary, 1 secondary) of the graph picked at that point. */
    public int getSelectShowValueAxisType(int x, int y) {
        ChartObject picked = getChartObject(x, y);
        return picked instanceof ChartDataObject ? ((ChartDataObject) picked).getChartDataSet().getChartDataSetInfo().getAxisInfo() : 0;
    }

    /**
     * The value shown by the graph picked at that point, {value type, display name, original
     * name}: the first value of its type; none when nothing is picked or the type has no value.
     */
    protected String[] showValueAt(int x, int y) {
        ChartObject picked = getChartObject(x, y);
        if (picked instanceof ChartDataObject && !((ChartDataObject) picked).getChartDataSet().getValues().isEmpty())
            return (String[]) ((ChartDataObject) picked).getChartDataSet().getValues().get(0);
        return new String[0];
    }
}
