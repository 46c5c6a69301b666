// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptGroupPanel;

public class CreateGroupPanelActionBuilder extends ActionBuilder {
    public CreateGroupPanelActionBuilder(Object name, Object expression) {
        super(name, expression);
    }

    /** Makes a new, empty JetRptGroupPanel. */
    protected Vector apply() {
        Vector result = new Vector();
        result.add(new JetRptGroupPanel());
        return result;
    }
}
