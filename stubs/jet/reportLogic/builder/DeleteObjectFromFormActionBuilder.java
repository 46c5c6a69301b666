// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

public class DeleteObjectFromFormActionBuilder extends ActionBuilder {
    public DeleteObjectFromFormActionBuilder(Object report, Object form, Object objects) {
        super(report, form, objects);
    }

    /** Takes the objects out of the form: arguments (report, form, objects). */
    protected Vector apply() {
        return remove(args[2]);
    }
}
