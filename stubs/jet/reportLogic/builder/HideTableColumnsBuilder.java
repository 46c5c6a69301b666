// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class HideTableColumnsBuilder extends EditingActionBuilder {
    public HideTableColumnsBuilder(Object report, Object table, Object hideCols) {
        super(report, table, hideCols);
    }
}
