// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class SetCTRowHeaderDBFieldWidthBuilder extends ActionBuilder {
    public SetCTRowHeaderDBFieldWidthBuilder(Object arg0, Object arg1, int arg2, int arg3) {
        super(arg0, arg1, arg2, arg3);
    }
}
