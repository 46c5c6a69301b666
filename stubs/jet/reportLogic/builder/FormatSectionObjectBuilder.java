// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class FormatSectionObjectBuilder extends ActionBuilder {
    public FormatSectionObjectBuilder(Object report, Object arg1, Object info) {
        super(report, arg1, info);
    }
}
