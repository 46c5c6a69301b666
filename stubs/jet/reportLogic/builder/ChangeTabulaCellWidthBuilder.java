// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ChangeTabulaCellWidthBuilder extends ActionBuilder {
    public ChangeTabulaCellWidthBuilder(Object report, Object parent, Object tabularCellId, int widthPt) {
        super(report, parent, tabularCellId, widthPt);
    }

    public ChangeTabulaCellWidthBuilder(Object report, Object parent, Object tabularCellId, int width, boolean isAdjustPage) {
        super(report, parent, tabularCellId, width, isAdjustPage);
    }
}
