// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ResizeTableClmWidthBuilder extends ActionBuilder {
    public ResizeTableClmWidthBuilder(Object report, Object table, int arg2, int colDelta, boolean allRows, boolean arg5, boolean allCols) {
        super(report, table, arg2, colDelta, allRows, arg5, allCols);
    }
}
