// Stand-in for the report engine's chart part JetRptChart2DCoordinatepaper; the engine is not part of this project.
package jet.report;

public class JetRptChart2DCoordinatepaper extends JetRptChartCoordinatepaper {
}
