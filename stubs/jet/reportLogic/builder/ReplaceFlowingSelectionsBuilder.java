// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ReplaceFlowingSelectionsBuilder extends ActionBuilder {
    public ReplaceFlowingSelectionsBuilder(Object arg0, Object arg1, int arg2, int arg3, Object arg4, Object arg5, Object arg6, boolean arg7) {
        super(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    public ReplaceFlowingSelectionsBuilder(Object arg0, Object arg1, int arg2, int arg3, Object arg4, Object arg5, Object arg6) {
        super(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    public ReplaceFlowingSelectionsBuilder(Object arg0, Object arg1, int arg2, int arg3, Object arg4, Object arg5, Object arg6, boolean arg7, boolean arg8) {
        super(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }
}
