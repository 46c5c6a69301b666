// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.controls.JetObject;

public class EditObjectsPropertiesActionBuilder extends EditingActionBuilder {
    public EditObjectsPropertiesActionBuilder(Object report, Object selectedObjects, Object propTable, Object localeTable) {
        super(report, selectedObjects, propTable, localeTable);
    }

    public EditObjectsPropertiesActionBuilder(Object report, Object columnPropertys, Object columnStatus) {
        super(report, columnPropertys, columnStatus);
    }

    /** Sets the given properties of each object: arguments (report, objects, values by name, flags). */
    protected Vector apply() {
        Vector result = new Vector();
        if (args.length > 2 && args[1] instanceof List && args[2] instanceof Hashtable) {
            List objects = (List) args[1];
            for (int i = 0; i < objects.size(); i++) {
                setProperties((JetObject) objects.get(i), (Hashtable) args[2]);
                result.add(objects.get(i));
            }
        }
        return result;
    }
}
