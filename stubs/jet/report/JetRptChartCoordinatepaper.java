// Stand-in for the report engine's chart part JetRptChartCoordinatepaper; the engine is not part of this project.
package jet.report;

public class JetRptChartCoordinatepaper extends JRObjectTemplate {
}
