// Stand-in for the report engine's web action arguments; the engine is not part of this project.
package jet.report.mode.actions.argExp;

import jet.controls.JetObject;
import jet.report.mode.common.argExpression.AtomicParamKeywordArgExp;

public class JetRptAtomicParamKwdArgExp extends JetObject implements AtomicParamKeywordArgExp {
    private Object value;

    public JetRptAtomicParamKwdArgExp(int value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

}
