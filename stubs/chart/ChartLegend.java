// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

import chart.properties.ChartLegendProperties;

public class ChartLegend extends ChartComponent {
    private ChartLegendProperties properties = new ChartLegendProperties();

    public ChartLegend(ChartPlatform platform, ChartLegendProperties properties) {
        this.properties = properties;
    }

    public ChartLegendProperties getProperties() {
        return properties;
    }
}
