// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class SetTableClmsWidthBuilder extends ActionBuilder {
    public SetTableClmsWidthBuilder(Object report, Object table, Object indexes, int arg3) {
        super(report, table, indexes, arg3);
    }
}
