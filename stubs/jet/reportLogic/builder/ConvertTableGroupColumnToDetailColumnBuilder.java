// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ConvertTableGroupColumnToDetailColumnBuilder extends ActionBuilder {
    public ConvertTableGroupColumnToDetailColumnBuilder(Object rpt, Object newTable, Object arg2) {
        super(rpt, newTable, arg2);
    }
}
