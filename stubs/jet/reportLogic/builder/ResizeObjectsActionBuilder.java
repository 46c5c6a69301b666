// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class ResizeObjectsActionBuilder extends ActionBuilder {
    public ResizeObjectsActionBuilder(Object report, Object sources, int arg2, double hSub, double vSub, boolean arg5) {
        super(report, sources, arg2, hSub, vSub, arg5);
    }

    public ResizeObjectsActionBuilder(Object report, Object otherObjects, Object results, int anchor, double scaleX, double scaleY, boolean isSectionInDoc) {
        super(report, otherObjects, results, anchor, scaleX, scaleY, isSectionInDoc);
    }
}
