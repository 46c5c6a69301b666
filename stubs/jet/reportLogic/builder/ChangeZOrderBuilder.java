// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ChangeZOrderBuilder extends ActionBuilder {
    public ChangeZOrderBuilder(Object jetRpt, Object jetRpt1, int type) {
        super(jetRpt, jetRpt1, type);
    }
}
