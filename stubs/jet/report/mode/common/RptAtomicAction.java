// Stand-in for the report engine's web actions; the engine is not part of this project.
package jet.report.mode.common;

import java.util.List;
import java.util.Vector;

public interface RptAtomicAction {
    default int getAtomicType() {
        return 0;
    }

    default String getFunctionName() {
        return null;
    }

    default List getAtomicParams() {
        return new Vector();
    }
}
