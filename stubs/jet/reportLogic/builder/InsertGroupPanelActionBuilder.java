// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

public class InsertGroupPanelActionBuilder extends EditingActionBuilder {
    public InsertGroupPanelActionBuilder(Object report, Object reportObj, Object groupPanel, Object arg3, int groupBorderIndent) {
        super(report, reportObj, groupPanel, arg3, groupBorderIndent);
    }

    /** Adds the group panel to its parent: arguments (report, parent, panel, ...). */
    protected Vector apply() {
        return insert(args[1], args[2]);
    }
}
