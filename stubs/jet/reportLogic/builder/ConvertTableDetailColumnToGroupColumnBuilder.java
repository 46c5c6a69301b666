// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ConvertTableDetailColumnToGroupColumnBuilder extends ActionBuilder {
    public ConvertTableDetailColumnToGroupColumnBuilder(Object rpt, Object newTable, Object col, int hcIndex) {
        super(rpt, newTable, col, hcIndex);
    }
}
