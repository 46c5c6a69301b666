// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class FormatMapObjectBuilder extends ActionBuilder {
    public FormatMapObjectBuilder(Object editorModel, Object map, Object mapInfo) {
        super(editorModel, map, mapInfo);
    }
}
