// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class RemoveTableRowsBuilder extends ActionBuilder {
    public RemoveTableRowsBuilder(Object report, Object table, Object index) {
        super(report, table, index);
    }
}
