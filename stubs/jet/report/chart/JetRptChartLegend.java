// Stand-in for the report engine's chart report objects; the engine is not part of this project.
package jet.report.chart;

import jet.controls.JetProperty;
import chart.properties.ChartLegendProperties;
import java.awt.Rectangle;

public class JetRptChartLegend extends JetRptChartComponent {
    public ChartLegendProperties getChartLegendProperties() {
        return null;
    }

    public JetProperty getProperty(String name) {
        return nameToProperty(name);
    }
}
