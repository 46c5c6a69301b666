// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

public class RemoveObjectsActionBuilder extends ActionBuilder {
    public RemoveObjectsActionBuilder(Object report, Object otherObjects) {
        super(report, otherObjects);
    }

    /** Takes the objects out of their parents: arguments (report, objects). */
    protected Vector apply() {
        return remove(args[1]);
    }
}
