// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class InsertOtherObjectActionBuilder extends EditingActionBuilder {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];

    public InsertOtherObjectActionBuilder(Object arg0, Object arg1, Object arg2, int arg3, int arg4, int arg5) {
        args = new Object[] {arg0, arg1, arg2, arg3, arg4, arg5};
    }

    public InsertOtherObjectActionBuilder(Object arg0, Object arg1, Object arg2, int arg3, int arg4, int arg5, boolean arg6, boolean arg7) {
        args = new Object[] {arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7};
    }
}
