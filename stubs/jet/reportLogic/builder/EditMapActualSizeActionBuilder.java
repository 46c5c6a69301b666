// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class EditMapActualSizeActionBuilder extends ActionBuilder {
    public EditMapActualSizeActionBuilder(Object editorModel, Object map, int fixedWidth, int fixedHeight, boolean isShow) {
        super(editorModel, map, fixedWidth, fixedHeight, isShow);
    }
}
