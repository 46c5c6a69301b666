// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class MergeTableCellsBuilder extends ActionBuilder {
    public MergeTableCellsBuilder(Object report, Object table, Object selObjs) {
        super(report, table, selObjs);
    }
}
