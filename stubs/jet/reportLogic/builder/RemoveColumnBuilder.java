// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class RemoveColumnBuilder extends ActionBuilder {
    public RemoveColumnBuilder(Object report, Object sci, int index) {
        super(report, sci, index);
    }
}
