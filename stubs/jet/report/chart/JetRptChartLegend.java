// Stand-in for the report engine's chart report objects; the engine is not part of this project.
package jet.report.chart;

import chart.properties.ChartLegendProperties;
import jet.controls.JetProperty;

public class JetRptChartLegend extends JetRptChartComponent {
    private ChartLegendProperties chartLegendProperties = new ChartLegendProperties();
    public ChartLegendProperties getChartLegendProperties() {
        return chartLegendProperties;
    }

    public void setChartLegendProperties(ChartLegendProperties chartLegendProperties) {
        this.chartLegendProperties = chartLegendProperties;
    }

    public JetProperty getProperty(String name) {
        return nameToProperty(name);
    }
}
