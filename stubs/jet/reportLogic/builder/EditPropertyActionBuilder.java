// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;

public class EditPropertyActionBuilder extends ActionBuilder {
    public EditPropertyActionBuilder(Object report, Object target, Object newValue, Object flags) {
        super(report, target, newValue, flags);
    }

    public EditPropertyActionBuilder(Object report, Object target, Object newValue, Object ignoreProveance, Object arg4) {
        super(report, target, newValue, ignoreProveance, arg4);
    }

    /** Sets the given properties of the object: arguments (report, object, values by name, flags). */
    protected Vector apply() {
        Vector result = new Vector();
        if (args[1] instanceof JetObject && args[2] instanceof Hashtable) {
            setProperties((JetObject) args[1], (Hashtable) args[2]);
            result.add(args[1]);
        }
        return result;
    }
}
