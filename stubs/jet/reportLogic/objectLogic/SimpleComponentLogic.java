// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.JetRptMapDBField;
import jet.report.JetRptObject;
import jet.report.JetRptRefParameterField;

public class SimpleComponentLogic {
    public Object createField(Object displayfieldinfo) {
        return null;
    }

    /** Makes a new, empty JetRptMapDBField. */
    public JetRptMapDBField createMapDBField(Object field) {
        return new JetRptMapDBField();
    }

    /** Makes a new, empty JetRptRefParameterField. */
    public JetRptObject createRefParameterField(Object resourceName, Object dataSource) {
        return new JetRptRefParameterField();
    }
}
