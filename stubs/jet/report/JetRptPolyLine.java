// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

public class JetRptPolyLine extends JetRpt2DGeometryObject {
    public int[] parsePointsInUnit() {
        return new int[]{};
    }
}
