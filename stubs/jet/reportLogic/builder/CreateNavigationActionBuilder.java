// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.navigation.JetRptNavigation;

public class CreateNavigationActionBuilder extends ActionBuilder {
    public CreateNavigationActionBuilder(Object types) {
        super(types);
    }

    /** Makes a new, empty JetRptNavigation. */
    protected Vector apply() {
        Vector result = new Vector();
        result.add(new JetRptNavigation());
        return result;
    }
}
