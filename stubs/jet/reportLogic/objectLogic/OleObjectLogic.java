// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.ole.JetRptOLEObject;

public class OleObjectLogic {
    public JetRptOLEObject createOLEObject(Object arg0) {
        return null;
    }
}
