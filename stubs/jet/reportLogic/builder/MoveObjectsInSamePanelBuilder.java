// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JRObjectTemplate;

public class MoveObjectsInSamePanelBuilder extends ActionBuilder {
    public MoveObjectsInSamePanelBuilder(Object report, Object arg1, Object duplicateObjects, int arg3, int arg4, boolean arg5) {
        super(report, arg1, duplicateObjects, arg3, arg4, arg5);
    }

    /**
     * Arguments (report, objects, attach properties by object, x offset, y offset, ...): moves
     * each object by the offsets (in the internal unit) and sets each object of the table its
     * properties.
     */
    protected Vector apply() {
        return move((Vector) args[1], (Hashtable) args[2], ((Integer) args[3]).intValue(), ((Integer) args[4]).intValue());
    }

    static Vector move(Vector objects, Hashtable properties, int dx, int dy) {
        Vector done = new Vector();
        for (int i = 0; objects != null && i < objects.size(); i++) {
            if (objects.get(i) instanceof JRObjectTemplate) {
                JRObjectTemplate obj = (JRObjectTemplate) objects.get(i);
                obj.x.setUnitValue(obj.x.getUnit() + dx);
                obj.y.setUnitValue(obj.y.getUnit() + dy);
                done.add(obj);
            }
        }
        for (Enumeration e = properties == null ? null : properties.keys(); e != null && e.hasMoreElements();) {
            Object obj = e.nextElement();
            if (obj instanceof JetObject && properties.get(obj) instanceof Hashtable) {
                setProperties((JetObject) obj, (Hashtable) properties.get(obj));
                done.add(obj);
            }
        }
        return done;
    }
}
