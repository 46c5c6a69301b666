// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.util.IntKeyHashtable;

public class ResourceLogic {
    public boolean isDataMatch(Object arg0, Object arg1) {
        return false;
    }

    public IntKeyHashtable isDataMatch(Object arg0, Object arg1, boolean arg2, Object arg3) {
        return null;
    }
}
