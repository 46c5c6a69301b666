// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.tabular.JetRptTabular;

public class CreateTabulaActionBuilder extends ActionBuilder {
    public CreateTabulaActionBuilder(int iType, int fieldWidth) {
        super(iType, fieldWidth);
    }

    /** Makes a new, empty JetRptTabular. */
    protected Vector apply() {
        Vector result = new Vector();
        result.add(new JetRptTabular());
        return result;
    }
}
