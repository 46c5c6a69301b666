// Stand-in for the report engine's chart object under its name in jet.report; the engine is not part of this project.
package jet.report;

public class JetRptChartPlatform extends jet.report.chart.JetRptChartPlatform {
}
