// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class AddFieldInColumnBuilder extends ActionBuilder {
    public AddFieldInColumnBuilder(Object report, Object objND, int colNo, Object objField) {
        super(report, objND, colNo, objField);
    }
}
