// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class AddTableGroupBuilder extends ActionBuilder {
    public AddTableGroupBuilder(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, boolean arg5, int arg6) {
        super(arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    }
}
