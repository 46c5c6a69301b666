// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

public class RemoveDataSetActionBuilder extends ActionBuilder {
    public RemoveDataSetActionBuilder(Object newReport, Object dataset) {
        super(newReport, dataset);
    }

    /** Takes the data set out of its owner: arguments (report, data set). */
    protected Vector apply() {
        return remove(args[1]);
    }
}
