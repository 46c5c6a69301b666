// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

public class RemovePageControllerActionBuilder extends ActionBuilder {
    public RemovePageControllerActionBuilder(Object report, Object arg1) {
        super(report, arg1);
    }

    /** Takes the page controller out of its parent: arguments (report, controller). */
    protected Vector apply() {
        return remove(args[1]);
    }
}
