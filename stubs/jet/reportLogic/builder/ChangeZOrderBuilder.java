// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ChangeZOrderBuilder extends ActionBuilder {
    public ChangeZOrderBuilder(Object arg0, Object arg1, int type) {
        super(arg0, arg1, type);
    }
}
