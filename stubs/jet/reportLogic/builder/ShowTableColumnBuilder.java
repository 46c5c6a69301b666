// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ShowTableColumnBuilder extends EditingActionBuilder {
    public ShowTableColumnBuilder(Object report, Object table, int columnIndex) {
        super(report, table, columnIndex);
    }
}
