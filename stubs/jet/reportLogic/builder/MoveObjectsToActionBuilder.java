// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Hashtable;
import java.util.Vector;

public class MoveObjectsToActionBuilder extends ActionBuilder {
    public MoveObjectsToActionBuilder(Object rptObject, Object arg1, Object toExistingBandList, Object targetEntity, int arg4, int arg5, int arg6, boolean arg7) {
        super(rptObject, arg1, toExistingBandList, targetEntity, arg4, arg5, arg6, arg7);
    }

    /**
     * Arguments (report, objects, attach properties by object, target, x offset, y offset, ...):
     * takes the objects out of their parents into the target and moves them by the offsets.
     */
    protected Vector apply() {
        remove(args[1]);
        insert(args[3], args[1]);
        return MoveObjectsInSamePanelBuilder.move((Vector) args[1], (Hashtable) args[2], ((Integer) args[4]).intValue(), ((Integer) args[5]).intValue());
    }
}
