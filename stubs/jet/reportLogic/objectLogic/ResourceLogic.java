// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.util.IntKeyHashtable;

public class ResourceLogic {
    public boolean isDataMatch(Object displayInfo, Object dataSetInfo) {
        return false;
    }

    public IntKeyHashtable isDataMatch(Object platform, Object chartDefinition, boolean isLocalPlat, Object dataSetInfo) {
        return null;
    }
}
