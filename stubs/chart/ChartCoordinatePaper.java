// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

import chart.properties.ChartCoordinatePaperProperties;
import java.util.Vector;

public class ChartCoordinatePaper extends ChartComponent {
    public String hintText;
    public ChartCoordinatePaperProperties properties;
    public int selectedSeriesIndex;
    private Vector chartObjects = new Vector();

    public ChartCoordinatePaper() {
    }

    public ChartCoordinatePaper(ChartPlatform platform, ChartCoordinatePaperProperties properties) {
        this.properties = properties;
    }

    public Vector getChartObjects() {
        return chartObjects;
    }

    public String getHintValue(int x, int y) {
        return null;
    }

    public ChartCoordinatePaperProperties getProperties() {
        return properties;
    }

    public int getSelectShowValueAxisType(int x, int y) {
        return 0;
    }
}
