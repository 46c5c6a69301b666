// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

public class InsertDetailPanelActionBuilder extends EditingActionBuilder {
    public InsertDetailPanelActionBuilder(Object report, Object panel, Object newSection, int arg3) {
        super(report, panel, newSection, arg3);
    }

    /** Adds the detail panel to its parent: arguments (report, parent, panel, ...). */
    protected Vector apply() {
        return insert(args[1], args[2]);
    }
}
