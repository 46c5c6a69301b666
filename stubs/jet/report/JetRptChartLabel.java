// Stand-in for the report engine's chart part JetRptChartLabel; the engine is not part of this project.
package jet.report;

public class JetRptChartLabel extends JRObjectTemplate {
}
