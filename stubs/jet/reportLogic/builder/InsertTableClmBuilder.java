// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class InsertTableClmBuilder extends ActionBuilder {
    public InsertTableClmBuilder(Object arg0, Object arg1, int arg2, int arg3, Object arg4, Object arg5, boolean arg6, boolean arg7, boolean arg8) {
        super(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    public InsertTableClmBuilder(Object arg0) {
        super(arg0);
    }

    public InsertTableClmBuilder(Object arg0, Object arg1, int arg2, int arg3, boolean arg4) {
        super(arg0, arg1, arg2, arg3, arg4);
    }
}
