// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class InsertCTColumnsBuilder extends ActionBuilder {
    public InsertCTColumnsBuilder(Object report, Object arg1, Object colInfos, int beforeIndex) {
        super(report, arg1, colInfos, beforeIndex);
    }
}
