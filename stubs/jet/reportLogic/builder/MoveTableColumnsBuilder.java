// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class MoveTableColumnsBuilder extends ActionBuilder {
    public MoveTableColumnsBuilder(Object arg0, Object arg1, Object arg2, int arg3, int arg4) {
        super(arg0, arg1, arg2, arg3, arg4);
    }
}
