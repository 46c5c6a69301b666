// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class FormatFilterControlActionBuilder extends ActionBuilder {
    public FormatFilterControlActionBuilder(Object report, Object filterControl, Object filterControlInfo) {
        super(report, filterControl, filterControlInfo);
    }
}
