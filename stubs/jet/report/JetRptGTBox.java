// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

public class JetRptGTBox extends JetRpt2DGeometryObject {
}
