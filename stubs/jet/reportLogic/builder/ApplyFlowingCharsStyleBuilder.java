// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ApplyFlowingCharsStyleBuilder extends EditingActionBuilder {
    public ApplyFlowingCharsStyleBuilder(Object report, Object obj, int beginEditingPos, int endEditingPos, Object charProps, Object arg5) {
        super(report, obj, beginEditingPos, endEditingPos, charProps, arg5);
    }
}
