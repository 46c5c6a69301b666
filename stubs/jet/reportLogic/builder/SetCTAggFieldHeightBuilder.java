// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class SetCTAggFieldHeightBuilder extends ActionBuilder {
    public SetCTAggFieldHeightBuilder(Object report, Object parent, int arg2, Object arg3, int arg4) {
        super(report, parent, arg2, arg3, arg4);
    }
}
