// Stand-in for the report engine's web actions; the engine is not part of this project.
package jet.report.mode.common.cusAction;

import java.util.ArrayList;
import java.util.List;

public interface CusSendMessageAction extends CustomAtomicAction {
    default void setFunctionName(String functionName) {
    }

    default List getAtomicParams() {
        return new ArrayList();
    }

    default String getFunctionName() {
        return null;
    }

    default int getMessageID() {
        return 0;
    }

    default String getMessageName() {
        return null;
    }
}
