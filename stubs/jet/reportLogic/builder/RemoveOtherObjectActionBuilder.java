// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

public class RemoveOtherObjectActionBuilder extends EditingActionBuilder {
    public RemoveOtherObjectActionBuilder(Object report, Object node) {
        super(report, node);
    }

    /** Takes the object out of its parent: arguments (report, object). */
    protected Vector apply() {
        return remove(args[1]);
    }
}
