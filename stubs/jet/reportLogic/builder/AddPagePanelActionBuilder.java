// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

public class AddPagePanelActionBuilder extends EditingActionBuilder {
    public AddPagePanelActionBuilder(Object reportPanel, Object pagePanel) {
        super(reportPanel, pagePanel);
    }

    /** Adds the page panel to the report: arguments (report panel, page panel). */
    protected Vector apply() {
        return insert(args[0], args[1]);
    }
}
