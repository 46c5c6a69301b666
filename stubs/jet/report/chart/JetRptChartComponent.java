// Stand-in for the report engine's chart report objects; the engine is not part of this project.
package jet.report.chart;

import jet.report.JetRptDataContainer;

public class JetRptChartComponent extends JetRptDataContainer {
}
