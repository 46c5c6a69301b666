// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptFilterControl;

public class CreateFilterControlActionBuilder extends ActionBuilder {
    public CreateFilterControlActionBuilder(Object fcInfo) {
        super(fcInfo);
    }

    /** Makes a new, empty JetRptFilterControl. */
    protected Vector apply() {
        Vector result = new Vector();
        result.add(new JetRptFilterControl());
        return result;
    }
}
