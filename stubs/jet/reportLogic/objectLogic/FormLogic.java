// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.Vector;

import jet.report.JetRptForm;

public class FormLogic {
    public boolean canAddToForm(Object arg0) {
        return false;
    }

    public Vector getFromContainObjects(Object current) {
        return new Vector();
    }

    public Vector getLegalityFromContainer(Object arg0) {
        return new Vector();
    }

    public JetRptForm getObjectBelongFrom(Object target) {
        return null;
    }
}
