// Stand-in for the report engine's chart report objects; the engine is not part of this project.
package jet.report.chart;

import chart.properties.ChartWallProperties;
import jet.controls.JetObject;

public class JetChartWallProperties extends JetObject {
    private ChartWallProperties wallProperties = new ChartWallProperties();
    public ChartWallProperties getWallProperties() {
        return wallProperties;
    }
}
