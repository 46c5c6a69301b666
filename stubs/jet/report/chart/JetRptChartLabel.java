// Stand-in for the report engine's chart report objects; the engine is not part of this project.
package jet.report.chart;

import chart.properties.ChartLabelProperties;
import jet.controls.JetEnumeration;
import jet.controls.JetString;

public class JetRptChartLabel extends JetRptChartComponent {
    public JetEnumeration iconStyle = new JetEnumeration(this, "IconStyle");
    public JetString text = new JetString(this, "Text");
    public JetEnumeration textAlignment = new JetEnumeration(this, "TextAlignment");
    public JetEnumeration titleType = new JetEnumeration(this, "TitleType");
    private ChartLabelProperties chartLabelProperties = new ChartLabelProperties();
    private int chartTitleDefaults;

    public void setChartLabelProperties(ChartLabelProperties chartLabelProperties) {
        this.chartLabelProperties = chartLabelProperties;
    }

    public void setChartTitleDefaults(int chartTitleDefaults) {
        this.chartTitleDefaults = chartTitleDefaults;
    }

    public ChartLabelProperties getChartLabelProperties() {
        return chartLabelProperties;
    }
}
