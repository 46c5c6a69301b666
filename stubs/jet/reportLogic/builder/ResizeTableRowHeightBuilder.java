// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ResizeTableRowHeightBuilder extends ActionBuilder {
    public ResizeTableRowHeightBuilder(Object ireport, Object oldtable, int arg2, int heightDelta, boolean allRows, boolean arg5, boolean allCols) {
        super(ireport, oldtable, arg2, heightDelta, allRows, arg5, allCols);
    }
}
