// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;

public class InsertShapeActionBuilder extends ActionBuilder {
    public InsertShapeActionBuilder(Object report, Object box, Object shape, Object propertyStatus) {
        super(report, box, shape, propertyStatus);
    }

    public InsertShapeActionBuilder(Object report, Object compoundObj, Object arg2, Object ht, boolean isSectionInDoc) {
        super(report, compoundObj, arg2, ht, isSectionInDoc);
    }

    /**
     * Adds the shape to its parent and sets it the attach properties given by name: arguments
     * (report, parent, shape, properties, ...).
     */
    protected Vector apply() {
        if (args[2] instanceof JetObject && args[3] instanceof Hashtable) {
            setProperties((JetObject) args[2], (Hashtable) args[3]);
        }
        return insert(args[1], args[2]);
    }
}
