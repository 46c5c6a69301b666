// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class DeleteTabulaColumnGroupBuilder extends ActionBuilder {
    public DeleteTabulaColumnGroupBuilder(Object report, Object entity, Object groups) {
        super(report, entity, groups);
    }
}
