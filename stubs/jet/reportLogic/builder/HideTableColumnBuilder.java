// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class HideTableColumnBuilder extends EditingActionBuilder {
    public HideTableColumnBuilder(Object report, Object table, int arg2) {
        super(report, table, arg2);
    }
}
