// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.properties;

import chart.chart3d.ChartMatrix;
import java.util.Vector;

public class ChartLegendProperties implements ChartPropertiesable {
    private boolean inheritShapeFromNode;
    private int placement;
    private boolean showLineForLineChart;
    private Vector valueMessages = new Vector();

    public void setInheritShapeFromNode(boolean inheritShapeFromNode) {
        this.inheritShapeFromNode = inheritShapeFromNode;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }

    public void setShowLineForLineChart(boolean showLineForLineChart) {
        this.showLineForLineChart = showLineForLineChart;
    }

    public ChartLabelProperties getLabelStyle() {
        return null;
    }

    public ChartMessageProperties getLegendMessage() {
        return null;
    }

    public int getPlacement() {
        return placement;
    }

    public Vector getValueMessages() {
        return valueMessages;
    }
}
