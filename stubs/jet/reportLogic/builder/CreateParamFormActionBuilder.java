// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptParamForm;

public class CreateParamFormActionBuilder extends ActionBuilder {
    public CreateParamFormActionBuilder(Object info) {
        super(info);
    }

    /** Makes a new, empty JetRptParamForm. */
    protected Vector apply() {
        Vector result = new Vector();
        result.add(new JetRptParamForm());
        return result;
    }
}
