// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class SetCTAggTitleWidthBuilder extends ActionBuilder {
    public SetCTAggTitleWidthBuilder(Object report, Object parent, Object arg2, int arg3) {
        super(report, parent, arg2, arg3);
    }
}
