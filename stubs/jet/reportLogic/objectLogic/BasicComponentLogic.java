// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import java.util.List;
import java.util.Vector;

import jet.controls.JetObject;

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

    /** The nearest ancestor of the object that is of the class. */
    public Object getAncestorComponentByClass(Object body, Object arg1) {
        return JetObject.getAncestor((JetObject) body, (Class) arg1);
    }

    /**
     * The objects of the class in the tree of the report (the report too), depth first, that
     * hold each object of the list among their descendants.
     */
    public Vector getObjectsOnDeepTravelTree(Object report, Object arg1, Object markers) {
        Vector found = new Vector();
        collect((JetObject) report, (Class) arg1, (List) markers, found);
        return found;
    }

    private static void collect(JetObject obj, Class cls, List objects, Vector found) {
        if (cls.isInstance(obj) && holdsAll(obj, objects))
            found.add(obj);
        Vector children = obj.getChildren();
        for (int i = 0; i < children.size(); i++)
            if (children.get(i) instanceof JetObject)
                collect((JetObject) children.get(i), cls, objects, found);
    }

    private static boolean holdsAll(JetObject obj, List objects) {
        for (int i = 0; i < objects.size(); i++) {
            Object p = objects.get(i) instanceof JetObject ? ((JetObject) objects.get(i)).getParent() : null;
            while (p != null && p != obj)
                p = ((JetObject) p).getParent();
            if (p == null)
                return false;
        }
        return true;
    }

    public String getTagOfJetObject(Object selectedRptObj) {
        return null;
    }

    /** Takes the object out of its container. */
    public void remove(Object oldSc) {
        ((jet.controls.JetObject) oldSc).delete();
    }
}
