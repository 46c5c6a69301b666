// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JRObjectTemplate;

public class InsertOtherObjectActionBuilder extends EditingActionBuilder {
    public InsertOtherObjectActionBuilder(Object report, Object reportObj, Object drawObject, int position, int unitX, int unitY) {
        super(report, reportObj, drawObject, position, unitX, unitY);
    }

    public InsertOtherObjectActionBuilder(Object report, Object parent, Object vector, int flags, int xUnit, int yUnit, boolean arg6, boolean isSectionInDoc) {
        super(report, parent, vector, flags, xUnit, yUnit, arg6, isSectionInDoc);
    }

    /**
     * Adds the object to its parent: arguments (report, parent, object, position, x, y, ...); x and
     * y (not negative) are offsets added to the object's own place.
     */
    protected Vector apply() {
        if (args.length == 6 && args[2] instanceof JRObjectTemplate && ((Integer) args[4]).intValue() >= 0) {
            JRObjectTemplate object = (JRObjectTemplate) args[2];
            object.x.setUnitValue(object.x.getUnit() + ((Integer) args[4]).intValue());
            object.y.setUnitValue(object.y.getUnit() + ((Integer) args[5]).intValue());
        }
        return insert(args[1], args[2]);
    }
}
