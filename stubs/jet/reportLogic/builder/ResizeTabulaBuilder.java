// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ResizeTabulaBuilder extends ActionBuilder {
    public ResizeTabulaBuilder(Object report, Object arg1, int anchor, double scaleX, double scaleY, boolean isSectionInDoc) {
        super(report, arg1, anchor, scaleX, scaleY, isSectionInDoc);
    }
}
