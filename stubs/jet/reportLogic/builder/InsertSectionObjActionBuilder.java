// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class InsertSectionObjActionBuilder extends EditingActionBuilder {
    /** The constructor arguments, in order. */
    protected Object[] args = new Object[0];

    public InsertSectionObjActionBuilder(Object arg0, Object arg1, Object arg2, int arg3, int arg4, int arg5) {
        args = new Object[] {arg0, arg1, arg2, arg3, arg4, arg5};
    }

    public InsertSectionObjActionBuilder(Object arg0, Object arg1, Object arg2, int arg3, int arg4, int arg5, boolean arg6) {
        args = new Object[] {arg0, arg1, arg2, arg3, arg4, arg5, arg6};
    }
}
