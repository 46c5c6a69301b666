// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.Vector;

import jet.reportLogic.objectInfo.DisplayFieldInfo;

public class BasicComponentLogic {
    /** Adds the object to the container; no field is made. */
    public DisplayFieldInfo add(Object dataContainer, Object sc) {
        ((jet.controls.JetContainable) dataContainer).add((jet.controls.JetObject) sc);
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

    /** Takes the object out of its container. */
    public void remove(Object oldSc) {
        ((jet.controls.JetObject) oldSc).delete();
    }
}
