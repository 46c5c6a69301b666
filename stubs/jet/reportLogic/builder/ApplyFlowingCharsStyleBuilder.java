// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ApplyFlowingCharsStyleBuilder extends EditingActionBuilder {
    public ApplyFlowingCharsStyleBuilder(Object report, Object arg1, int beginEditingPos, int endEditingPos, Object charProps, Object arg5) {
        super(report, arg1, beginEditingPos, endEditingPos, charProps, arg5);
    }
}
