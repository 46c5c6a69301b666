// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ChangeTabulaCellHeightBuilder extends ActionBuilder {
    public ChangeTabulaCellHeightBuilder(Object report, Object parent, Object tabularCellId, int heightPt) {
        super(report, parent, tabularCellId, heightPt);
    }

    public ChangeTabulaCellHeightBuilder(Object report, Object parent, Object tabularCellId, int height, boolean isAdjustPage) {
        super(report, parent, tabularCellId, height, isAdjustPage);
    }
}
