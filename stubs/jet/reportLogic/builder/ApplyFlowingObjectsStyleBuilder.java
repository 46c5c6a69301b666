// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ApplyFlowingObjectsStyleBuilder extends EditingActionBuilder {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];

    public ApplyFlowingObjectsStyleBuilder(Object arg0, Object arg1, int arg2, int arg3, Object arg4, Object arg5) {
        args = new Object[] {arg0, arg1, arg2, arg3, arg4, arg5};
    }
}
