// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class MoveObjectsInSamePanelBuilder extends ActionBuilder {
    public MoveObjectsInSamePanelBuilder(Object report, Object arg1, Object duplicateObjects, int arg3, int arg4, boolean arg5) {
        super(report, arg1, duplicateObjects, arg3, arg4, arg5);
    }
}
