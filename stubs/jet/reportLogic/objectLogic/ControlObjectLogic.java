// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.List;
import java.util.Vector;

public class ControlObjectLogic {
    public Object appliedParamCtrlDefAction(Object arg0, Object arg1) {
        return null;
    }

    public List getAllParameterForms(Object arg0) {
        return new Vector();
    }

    public List getOSFEntryCanApplyTo(Object arg0, Object arg1) {
        return new Vector();
    }

    public List getOnScreenFilterCanApplyTo(Object arg0, Object arg1) {
        return new Vector();
    }
}
