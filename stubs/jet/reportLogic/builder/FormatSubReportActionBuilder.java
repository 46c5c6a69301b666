// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class FormatSubReportActionBuilder extends ActionBuilder {
    public FormatSubReportActionBuilder(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6, Object arg7, Object arg8) {
        super(arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }
}
