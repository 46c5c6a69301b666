// Stand-in for the report engine's web actions; the engine is not part of this project.
package jet.report.mode.common.cusAction;

import jet.report.mode.common.argExpression.AtomicParamArgExp;

public interface CusDoFilterActionParam extends CustomActionParam {
    default int getLogicOperator() {
        return 0;
    }

    default AtomicParamArgExp getParamName() {
        return null;
    }

    default AtomicParamArgExp getParamRelationOp() {
        return null;
    }

    default AtomicParamArgExp getParamValue() {
        return null;
    }
}
