// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

import chart.data.ChartDataSetModel;
import chart.properties.ChartPlatformProperties;

public class ChartPlatform extends ChartComponent {
    private ChartDefinition chartDefinition;
    private ChartDataSetModel model;
    private ChartPlatformProperties chartPlatformProperties;

    public ChartPlatform(ChartDefinition chartDefinition, ChartDataSetModel model, ChartPlatformProperties chartPlatformProperties) {
        this.chartDefinition = chartDefinition;
        this.model = model;
        this.chartPlatformProperties = chartPlatformProperties;
    }

    public ChartDefinition getChartDefinition() {
        return chartDefinition;
    }

    public ChartLegend getChartLegend() {
        return null;
    }

    public int getStatus() {
        return 0;
    }

    public void init() {
    }
}
