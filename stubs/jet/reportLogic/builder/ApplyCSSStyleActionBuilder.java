// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ApplyCSSStyleActionBuilder extends ActionBuilder {
    public ApplyCSSStyleActionBuilder(Object arg0, Object arg1, Object arg2, boolean arg3) {
        super(arg0, arg1, arg2, arg3);
    }

    public ApplyCSSStyleActionBuilder(Object arg0, Object arg1, Object arg2) {
        super(arg0, arg1, arg2);
    }

    public ApplyCSSStyleActionBuilder(Object arg0, Object arg1, Object arg2, boolean arg3, boolean arg4, boolean arg5) {
        super(arg0, arg1, arg2, arg3, arg4, arg5);
    }
}
