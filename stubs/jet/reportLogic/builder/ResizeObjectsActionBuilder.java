// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Hashtable;
import java.util.Vector;

import jet.report.JRObjectTemplate;

public class ResizeObjectsActionBuilder extends ActionBuilder {
    public ResizeObjectsActionBuilder(Object report, Object sources, int arg2, double hSub, double vSub, boolean arg5) {
        super(report, sources, arg2, hSub, vSub, arg5);
    }

    public ResizeObjectsActionBuilder(Object report, Object otherObjects, Object results, int anchor, double scaleX, double scaleY, boolean isSectionInDoc) {
        super(report, otherObjects, results, anchor, scaleX, scaleY, isSectionInDoc);
    }

    /**
     * Arguments (report, objects, attach properties by object, anchor, x scale, y scale, ...):
     * scales the size of each object, keeping the corner the anchor names where it is (1 top
     * left, 2 top right, 3 bottom right, 4 bottom left), and sets each object of the table its
     * properties.
     */
    protected Vector apply() {
        if (args.length < 7) {
            return new Vector();
        }
        Vector objects = (Vector) args[1];
        int anchor = ((Integer) args[3]).intValue();
        double scaleX = ((Double) args[4]).doubleValue();
        double scaleY = ((Double) args[5]).doubleValue();
        for (int i = 0; objects != null && i < objects.size(); i++) {
            if (objects.get(i) instanceof JRObjectTemplate) {
                JRObjectTemplate obj = (JRObjectTemplate) objects.get(i);
                int width = obj.width.getUnit();
                int height = obj.height.getUnit();
                int newWidth = (int) Math.round(width * scaleX);
                int newHeight = (int) Math.round(height * scaleY);
                if (anchor == 2 || anchor == 3) {
                    obj.x.setUnitValue(obj.x.getUnit() + width - newWidth);
                }
                if (anchor == 3 || anchor == 4) {
                    obj.y.setUnitValue(obj.y.getUnit() + height - newHeight);
                }
                obj.width.setUnitValue(newWidth);
                obj.height.setUnitValue(newHeight);
            }
        }
        Vector done = MoveObjectsInSamePanelBuilder.move(null, (Hashtable) args[2], 0, 0);
        done.addAll(objects);
        return done;
    }
}
