// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.JetRptMapDBField;
import jet.report.JetRptObject;
import jet.report.JetRptRefParameterField;

public class SimpleComponentLogic {
    public Object createField(Object arg0) {
        return null;
    }

    /** Makes a new, empty JetRptMapDBField. */
    public JetRptMapDBField createMapDBField(Object arg0) {
        return new JetRptMapDBField();
    }

    /** Makes a new, empty JetRptRefParameterField. */
    public JetRptObject createRefParameterField(Object arg0, Object arg1) {
        return new JetRptRefParameterField();
    }
}
