// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

import chart.graphics.ChartIcon;
import chart.graphics.ChartTextStyle;
import chart.properties.ChartLabelProperties;

public class ChartLabel extends ChartComponent {
    private String text;
    private ChartTextStyle chartTextStyle = new ChartTextStyle();
    private ChartIcon icon = new ChartIcon();
    private ChartLabelProperties properties = new ChartLabelProperties();
    private int iD;
    private int titleType;

    public ChartLabel() {
    }

    public ChartLabel(String text) {
        this.text = text;
    }

    public ChartLabel(ChartLabelProperties properties) {
        this.properties = properties;
    }

    public void setChartTextStyle(ChartTextStyle chartTextStyle) {
        this.chartTextStyle = chartTextStyle;
    }

    public void setIcon(ChartIcon icon) {
        this.icon = icon;
    }

    public void setProperties(ChartLabelProperties properties) {
        this.properties = properties;
    }

    public int getID() {
        return iD;
    }

    public ChartIcon getIcon() {
        return icon;
    }

    public ChartLabelProperties getProperties() {
        return properties;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }
}
