// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

public class MoveObjectsToActionBuilder extends ActionBuilder {
    public MoveObjectsToActionBuilder(Object rptObject, Object arg1, Object toExistingBandList, Object targetEntity, int arg4, int arg5, int arg6, boolean arg7) {
        super(rptObject, arg1, toExistingBandList, targetEntity, arg4, arg5, arg6, arg7);
    }
}
