// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

public class AddDataSetActionBuilder extends ActionBuilder {
    public AddDataSetActionBuilder(Object owner, Object dataSet) {
        super(owner, dataSet);
    }

    /** Adds the data set to its owner: arguments (owner, data set). */
    protected Vector apply() {
        return insert(args[0], args[1]);
    }
}
