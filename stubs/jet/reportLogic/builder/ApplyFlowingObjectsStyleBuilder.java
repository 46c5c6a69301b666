// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ApplyFlowingObjectsStyleBuilder extends EditingActionBuilder {
    public ApplyFlowingObjectsStyleBuilder(Object report, Object arg1, int beginEditingPos, int endEditingPos, Object paragraphProps, Object arg5) {
        super(report, arg1, beginEditingPos, endEditingPos, paragraphProps, arg5);
    }
}
