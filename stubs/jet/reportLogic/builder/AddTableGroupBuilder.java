// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class AddTableGroupBuilder extends ActionBuilder {
    public AddTableGroupBuilder(Object report, Object tabular, Object arg2, Object bl, Object dataSet, boolean arg5, int refGClmLocation) {
        super(report, tabular, arg2, bl, dataSet, arg5, refGClmLocation);
    }
}
