// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptPagePanel;

public class CreatePagePanelActionBuilder extends ActionBuilder {
    public CreatePagePanelActionBuilder(boolean arg0, boolean arg1) {
        super(arg0, arg1);
    }

    /** Makes a new, empty JetRptPagePanel. */
    protected Vector apply() {
        Vector result = new Vector();
        result.add(new JetRptPagePanel());
        return result;
    }
}
