// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ShowTableColumnsBuilder extends EditingActionBuilder {
    public ShowTableColumnsBuilder(Object report, Object table, Object showCols) {
        super(report, table, showCols);
    }
}
