// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.JetRptMapDBField;

public class SimpleComponentLogic {
    public Object createField(Object arg0) {
        return null;
    }

    public JetRptMapDBField createMapDBField(Object arg0) {
        return null;
    }

    public Object createRefParameterField(Object arg0, Object arg1) {
        return null;
    }
}
