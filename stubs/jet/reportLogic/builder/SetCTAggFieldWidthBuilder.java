// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class SetCTAggFieldWidthBuilder extends ActionBuilder {
    public SetCTAggFieldWidthBuilder(Object report, Object parent, int arg2, Object arg3, int arg4) {
        super(report, parent, arg2, arg3, arg4);
    }

    public SetCTAggFieldWidthBuilder(Object report, Object arg1, int arg2, Object arg3, Object propertyValue, boolean arg5, int arg6) {
        super(report, arg1, arg2, arg3, propertyValue, arg5, arg6);
    }
}
