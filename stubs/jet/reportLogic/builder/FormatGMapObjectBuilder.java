// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class FormatGMapObjectBuilder extends ActionBuilder {
    public FormatGMapObjectBuilder(Object report, Object gmap, Object info) {
        super(report, gmap, info);
    }
}
