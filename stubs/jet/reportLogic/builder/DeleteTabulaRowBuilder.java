// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class DeleteTabulaRowBuilder extends ActionBuilder {
    public DeleteTabulaRowBuilder(Object report, Object parent, Object tabularCellId) {
        super(report, parent, tabularCellId);
    }
}
