// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart.properties;

import chart.graphics.ChartBackground;
import chart.properties.control.ChartValProperties;

public class ChartPlatformProperties implements ChartPropertiesable {
    private ChartBackground background = new ChartBackground();
    private ChartValProperties chartValProperties = new ChartValProperties();
    private boolean showLegend;

    public void setChartValProperties(ChartValProperties chartValProperties) {
        this.chartValProperties = chartValProperties;
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
    }

    public ChartBackground getBackground() {
        return background;
    }

    public ChartValProperties getChartValProperties() {
        return chartValProperties;
    }

    public boolean isShowLegend() {
        return showLegend;
    }
}
