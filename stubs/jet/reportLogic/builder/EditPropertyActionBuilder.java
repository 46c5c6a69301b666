// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class EditPropertyActionBuilder extends ActionBuilder {
    public EditPropertyActionBuilder(Object arg0, Object arg1, Object arg2, Object arg3) {
        super(arg0, arg1, arg2, arg3);
    }

    public EditPropertyActionBuilder(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4) {
        super(arg0, arg1, arg2, arg3, arg4);
    }
}
