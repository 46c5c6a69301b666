// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class InsertTableRowBuilder extends ActionBuilder {
    public InsertTableRowBuilder(Object report, Object table, int rowHeight, int count, int placement) {
        super(report, table, rowHeight, count, placement);
    }
}
