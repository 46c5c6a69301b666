// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class MultiObjsEditPropertyActionBuilder extends ActionBuilder {
    public MultiObjsEditPropertyActionBuilder(Object map, Object invisible, Object arg2, Object arg3, int arg4) {
        super(map, invisible, arg2, arg3, arg4);
    }
}
