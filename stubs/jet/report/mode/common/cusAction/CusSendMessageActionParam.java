// Stand-in for the report engine's web actions; the engine is not part of this project.
package jet.report.mode.common.cusAction;

import jet.report.mode.common.argExpression.AtomicParamArgExp;

public interface CusSendMessageActionParam extends CustomActionParam {
    default AtomicParamArgExp getParameterDataType() {
        return null;
    }

    default AtomicParamArgExp getParameterKey() {
        return null;
    }

    default AtomicParamArgExp getParameterValue() {
        return null;
    }
}
