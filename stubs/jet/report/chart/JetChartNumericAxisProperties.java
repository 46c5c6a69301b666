// Stand-in for the report engine's chart report objects; the engine is not part of this project.
package jet.report.chart;

import chart.properties.ChartNumericAxisProperties;
import jet.controls.JetBoolean;
import jet.controls.JetEnumeration;
import jet.controls.JetObject;

public class JetChartNumericAxisProperties extends JetObject {
    private ChartNumericAxisProperties chartAxisProperties = new ChartNumericAxisProperties();
    public JetBoolean showGrid = new JetBoolean(this, "ShowGrid");
    public JetBoolean showTickMarkLabels = new JetBoolean(this, "ShowTickMarkLabels");
    public JetEnumeration tickMarkType = new JetEnumeration(this, "TickMarkType");

    public ChartNumericAxisProperties getChartAxisProperties() {
        return chartAxisProperties;
    }
}
