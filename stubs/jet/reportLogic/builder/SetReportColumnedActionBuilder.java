// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class SetReportColumnedActionBuilder extends ActionBuilder {
    public SetReportColumnedActionBuilder(Object target, Object arg1) {
        super(target, arg1);
    }
}
