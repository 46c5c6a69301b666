// Stand-in for the report engine's web action arguments; the engine is not part of this project.
package jet.report.mode.actions.argExp;

import jet.controls.JetObject;
import jet.report.mode.common.argExpression.AtomicParamRefArgExp;

public class JetRptAtomicParamRefArgExp extends JetObject implements AtomicParamRefArgExp {
    private Object value;

    public JetRptAtomicParamRefArgExp(String value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

}
