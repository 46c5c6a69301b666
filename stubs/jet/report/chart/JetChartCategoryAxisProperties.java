// Stand-in for the report engine's chart report objects; the engine is not part of this project.
package jet.report.chart;

import chart.properties.ChartAxisProperties;
import jet.controls.JetBoolean;
import jet.controls.JetEnumeration;
import jet.controls.JetObject;

public class JetChartCategoryAxisProperties extends JetObject {
    private ChartAxisProperties chartAxisProperties = new ChartAxisProperties();
    public JetBoolean showGrid = new JetBoolean(this, "ShowGrid");
    public JetBoolean showTickMarkLabels = new JetBoolean(this, "ShowTickMarkLabels");
    public JetEnumeration tickMarkType = new JetEnumeration(this, "TickMarkType");

    public ChartAxisProperties getChartAxisProperties() {
        return chartAxisProperties;
    }
}
