// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class RemoveFieldFromColumnBuilder extends ActionBuilder {
    public RemoveFieldFromColumnBuilder(Object report, Object objND, int colNo, Object objField) {
        super(report, objND, colNo, objField);
    }
}
