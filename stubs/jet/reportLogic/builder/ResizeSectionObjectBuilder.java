// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ResizeSectionObjectBuilder extends ActionBuilder {
    public ResizeSectionObjectBuilder(Object arg0, Object arg1, int arg2, double arg3, double arg4, boolean arg5) {
        super(arg0, arg1, arg2, arg3, arg4, arg5);
    }
}
