// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.util.*;

public class JetRptParamForm extends JetRptForm {
    public List getUsedRefParameterFields() {
        return new Vector();
    }

    public boolean isTargetOthers() {
        return false;
    }
}
