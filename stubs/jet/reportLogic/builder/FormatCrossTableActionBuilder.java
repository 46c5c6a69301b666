// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class FormatCrossTableActionBuilder extends ActionBuilder {
    public FormatCrossTableActionBuilder(Object report, Object crossTable, Object tsfCtInfo) {
        super(report, crossTable, tsfCtInfo);
    }
}
