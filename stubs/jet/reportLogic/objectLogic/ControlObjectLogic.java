// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.List;
import java.util.Vector;

public class ControlObjectLogic {
    public Object appliedParamCtrlDefAction(Object refParaField, Object curUniverse) {
        return null;
    }

    public List getAllParameterForms(Object report) {
        return new Vector();
    }

    public List getOSFEntryCanApplyTo(Object pEntry, Object report) {
        return new Vector();
    }

    public List getOnScreenFilterCanApplyTo(Object osf, Object report) {
        return new Vector();
    }
}
