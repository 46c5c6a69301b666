// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ChangeTableRowStatusBuilder extends ActionBuilder {
    public ChangeTableRowStatusBuilder(Object report, Object table, Object arg2) {
        super(report, table, arg2);
    }
}
