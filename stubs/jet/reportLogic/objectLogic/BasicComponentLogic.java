// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.Vector;

import jet.reportLogic.objectInfo.DisplayFieldInfo;

public class BasicComponentLogic {
    public DisplayFieldInfo add(Object arg0, Object arg1) {
        return null;
    }

    public Object getAllPosterityComponentByClass(Object arg0, Object arg1, Object arg2) {
        return null;
    }

    public Object getAncestorComponentByClass(Object arg0, Object arg1) {
        return null;
    }

    public Vector getObjectsOnDeepTravelTree(Object arg0, Object arg1, Object arg2) {
        return new Vector();
    }

    public String getTagOfJetObject(Object arg0) {
        return null;
    }

    public void remove(Object arg0) {
    }
}
