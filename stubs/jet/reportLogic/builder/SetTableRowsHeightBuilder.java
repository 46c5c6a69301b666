// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class SetTableRowsHeightBuilder extends ActionBuilder {
    public SetTableRowsHeightBuilder(Object report, Object oldtable, Object indexes, int mm) {
        super(report, oldtable, indexes, mm);
    }
}
