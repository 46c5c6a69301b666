// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.properties;

import java.util.Vector;

public class ChartLegendProperties implements ChartPropertiesable {
    private ChartLabelProperties labelStyle = new ChartLabelProperties();
    private boolean inheritShapeFromNode;
    private int placement;
    private boolean showLineForLineChart;
    private Vector valueMessages = new Vector();
    private ChartMessageProperties legendMessage;

    public void setInheritShapeFromNode(boolean inheritShapeFromNode) {
        this.inheritShapeFromNode = inheritShapeFromNode;
    }

    public void setPlacement(int placement) {
        this.placement = placement;
    }

    public void setShowLineForLineChart(boolean showLineForLineChart) {
        this.showLineForLineChart = showLineForLineChart;
    }

    public boolean isInheritShapeFromNode() {
        return inheritShapeFromNode;
    }

    public boolean isShowLineForLineChart() {
        return showLineForLineChart;
    }

    public ChartLabelProperties getLabelStyle() {
        return labelStyle;
    }

    public ChartMessageProperties getLegendMessage() {
        return legendMessage;
    }

    public int getPlacement() {
        return placement;
    }

    public Vector getValueMessages() {
        return valueMessages;
    }

    public void setLegendMessage(ChartMessageProperties legendMessage) {
        this.legendMessage = legendMessage;
    }
}
