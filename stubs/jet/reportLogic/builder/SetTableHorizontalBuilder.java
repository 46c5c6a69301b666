// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class SetTableHorizontalBuilder extends ActionBuilder {
    public SetTableHorizontalBuilder(Object report, Object target, Object arg2) {
        super(report, target, arg2);
    }
}
