// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class RemoveTableColumnsBuilder extends ActionBuilder {
    public RemoveTableColumnsBuilder(Object report, Object table, Object index) {
        super(report, table, index);
    }
}
