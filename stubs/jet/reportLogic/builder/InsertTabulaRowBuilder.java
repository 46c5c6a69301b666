// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class InsertTabulaRowBuilder extends ActionBuilder {
    public InsertTabulaRowBuilder(Object report, Object parent, Object tabularCellId, int actionCode) {
        super(report, parent, tabularCellId, actionCode);
    }
}
