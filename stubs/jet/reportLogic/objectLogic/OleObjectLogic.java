// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.ole.JetRptOLEObject;

public class OleObjectLogic {
    /** Makes a new, empty JetRptOLEObject. */
    public JetRptOLEObject createOLEObject(Object path) {
        return new JetRptOLEObject();
    }
}
