// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class UnMergeTableBuilder extends ActionBuilder {
    public UnMergeTableBuilder(Object report, Object table, Object tableCell) {
        super(report, table, tableCell);
    }
}
