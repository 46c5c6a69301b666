// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class SetCTAggTitleHeightBuilder extends ActionBuilder {
    public SetCTAggTitleHeightBuilder(Object report, Object parent, Object arg2, int arg3) {
        super(report, parent, arg2, arg3);
    }
}
