// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.Vector;

import jet.reportLogic.objectInfo.DisplayFieldInfo;

public class BasicComponentLogic {
    public DisplayFieldInfo add(Object dataContainer, Object sc) {
        return null;
    }

    public Object getAllPosterityComponentByClass(Object container, Object arg1, Object panels) {
        return null;
    }

    public Object getAncestorComponentByClass(Object body, Object arg1) {
        return null;
    }

    public Vector getObjectsOnDeepTravelTree(Object report, Object arg1, Object markers) {
        return new Vector();
    }

    public String getTagOfJetObject(Object selectedRptObj) {
        return null;
    }

    public void remove(Object oldSc) {
    }
}
