// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptCTCrossTab;

public class CreateCrossTabActionBuilder extends ActionBuilder {
    public CreateCrossTabActionBuilder(Object info) {
        super(info);
    }

    /** Makes a new, empty JetRptCTCrossTab. */
    protected Vector apply() {
        Vector result = new Vector();
        result.add(new JetRptCTCrossTab());
        return result;
    }
}
