// Stand-in for the report engine's web action arguments; the engine is not part of this project.
package jet.report.mode.actions.argExp;

import jet.controls.JetObject;
import jet.report.mode.common.argExpression.AtomicParamConstArgExp;

public class JetRptAtomicParamConstArgExp extends JetObject implements AtomicParamConstArgExp {
    private Object value;

    public JetRptAtomicParamConstArgExp(String value) {
        this.value = value;
    }

    public JetRptAtomicParamConstArgExp(int value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

}
