// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ReplaceFlowingSelectionsBuilder extends ActionBuilder {
    public ReplaceFlowingSelectionsBuilder(Object report, Object pageStart, int arg2, int arg3, Object tabular, Object arg5, Object arg6, boolean arg7) {
        super(report, pageStart, arg2, arg3, tabular, arg5, arg6, arg7);
    }

    public ReplaceFlowingSelectionsBuilder(Object report, Object initContainer, int beginPosition, int endPosition, Object contents, Object hashtable, Object arg6) {
        super(report, initContainer, beginPosition, endPosition, contents, hashtable, arg6);
    }

    public ReplaceFlowingSelectionsBuilder(Object report, Object initContainer, int beginPosition, int endPosition, Object contents, Object hashtable, Object arg6, boolean needIncreaseParent, boolean fromFill) {
        super(report, initContainer, beginPosition, endPosition, contents, hashtable, arg6, needIncreaseParent, fromFill);
    }
}
