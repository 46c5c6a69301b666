// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class InsertSubReportActionBuilder extends ActionBuilder {
    public InsertSubReportActionBuilder(Object arg0, Object arg1, Object arg2, int arg3, int arg4, int arg5) {
        super(arg0, arg1, arg2, arg3, arg4, arg5);
    }

    public InsertSubReportActionBuilder(Object arg0, Object arg1, Object arg2, int arg3, int arg4, int arg5, boolean arg6) {
        super(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    }
}
