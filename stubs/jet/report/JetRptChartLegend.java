// Stand-in for the report engine's chart part JetRptChartLegend; the engine is not part of this project.
package jet.report;

public class JetRptChartLegend extends JRObjectTemplate {
}
