// Stand-in for the report engine's chart report objects; the engine is not part of this project.
package jet.report.chart;

import jet.controls.JetBoolean;
import chart.properties.ChartNumericAxisProperties;
import jet.controls.JetEnumeration;
import jet.controls.JetObject;
import jet.controls.JetString;

public class JetChartNumericAxisProperties extends JetObject {
    public JetBoolean showGrid = new JetBoolean(this, "ShowGrid");
    public JetBoolean showTickMarkLabels = new JetBoolean(this, "ShowTickMarkLabels");
    public JetEnumeration tickMarkType = new JetEnumeration(this, "TickMarkType");

    public ChartNumericAxisProperties getChartAxisProperties() {
        return null;
    }
}
