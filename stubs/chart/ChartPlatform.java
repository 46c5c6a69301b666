// Stand-in for the report engine's chart renderer; the renderer is not part of this project.
package chart;

import chart.data.ChartDataSetModel;
import chart.properties.ChartPlatformProperties;

public class ChartPlatform extends ChartComponent {
    private ChartDefinition chartDefinition;
    ChartDataSetModel model;
    private ChartPlatformProperties chartPlatformProperties;

    public ChartPlatform(ChartDefinition chartDefinition, ChartDataSetModel model, ChartPlatformProperties chartPlatformProperties) {
        this.chartDefinition = chartDefinition;
        this.model = model;
        this.chartPlatformProperties = chartPlatformProperties;
    }

    public ChartDefinition getChartDefinition() {
        return chartDefinition;
    }

    /** The legend added to the platform, or null before one is. */
    public ChartLegend getChartLegend() {
        for (int i = 0; i < getComponentCount(); i++)
            if (getComponent(i) instanceof ChartLegend)
                return (ChartLegend) getComponent(i);
        return null;
    }

    public int getStatus() {
        return 0;
    }

    public void init() {
    }

    /** Lays out the parts: a paper without a size of its own fills the platform. */
    public void locate() {
        for (int i = 0; i < getComponentCount(); i++)
            if (getComponent(i) instanceof ChartCoordinatePaper && getComponent(i).getWidth() == 0 && getComponent(i).getHeight() == 0)
                getComponent(i).setBounds(0, 0, getWidth(), getHeight());
    }
}
