// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

public class InsertShapeActionBuilder extends ActionBuilder {
    public InsertShapeActionBuilder(Object report, Object box, Object shape, Object propertyStatus) {
        super(report, box, shape, propertyStatus);
    }

    public InsertShapeActionBuilder(Object report, Object compoundObj, Object arg2, Object ht, boolean isSectionInDoc) {
        super(report, compoundObj, arg2, ht, isSectionInDoc);
    }

    /** Adds the shape to its parent: arguments (report, parent, shape, ...). */
    protected Vector apply() {
        return insert(args[1], args[2]);
    }
}
