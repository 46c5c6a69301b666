// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class MoveTableColumnsBuilder extends ActionBuilder {
    public MoveTableColumnsBuilder(Object rpt, Object newTable, Object cols, int destIdx, int groupCount) {
        super(rpt, newTable, cols, destIdx, groupCount);
    }
}
