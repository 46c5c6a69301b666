// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

public class AddObjectToFormActionBuilder extends ActionBuilder {
    public AddObjectToFormActionBuilder(Object report, Object form, Object objects) {
        super(report, form, objects);
    }

    /** Adds the objects to the form: arguments (report, form, objects). */
    protected Vector apply() {
        return insert(args[1], args[2]);
    }
}
