// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

public class AddHeaderOrFooterActionBuilder extends EditingActionBuilder {
    public AddHeaderOrFooterActionBuilder(Object report, Object parent, Object newSection, int arg3) {
        super(report, parent, newSection, arg3);
    }

    /** Adds the header or footer to its parent: arguments (report, parent, section, ...). */
    protected Vector apply() {
        return insert(args[1], args[2]);
    }
}
