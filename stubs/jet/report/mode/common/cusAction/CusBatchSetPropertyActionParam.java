// Stand-in for the report engine's web actions; the engine is not part of this project.
package jet.report.mode.common.cusAction;

import jet.report.mode.common.argExpression.AtomicParamArgExp;

public interface CusBatchSetPropertyActionParam extends CustomActionParam {
    default AtomicParamArgExp getPropertyName() {
        return null;
    }

    default AtomicParamArgExp getPropertyValue() {
        return null;
    }
}
