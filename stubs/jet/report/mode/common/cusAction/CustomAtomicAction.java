// Stand-in for the report engine's web actions; the engine is not part of this project.
package jet.report.mode.common.cusAction;

import jet.report.mode.common.RptAtomicAction;

public interface CustomAtomicAction extends RptAtomicAction {
    default void setFunctionName(String functionName) {
    }

    default String getActionHandler() {
        return null;
    }

    default Object getApplyTo() {
        return null;
    }

    default Object getApplyToTarget() {
        return null;
    }

    default int getApplyToType() {
        return 0;
    }

    default int getCustomizeActionType() {
        return 0;
    }

    default Object getScope() {
        return null;
    }
}
