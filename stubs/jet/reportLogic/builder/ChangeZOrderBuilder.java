// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptPageBreaker;
import jet.report.JetRptPageEnd;
import jet.report.JetRptPageStart;

public class ChangeZOrderBuilder extends ActionBuilder {
    public ChangeZOrderBuilder(Object arg0, Object arg1, int type) {
        super(arg0, arg1, type);
    }

    /**
     * Arguments (report, object, type): moves the object among the objects beside it, up to the
     * page controllers; a later object lies in front. 95 to the front, 94 to the back, 96 one
     * forward, 97 one backward.
     */
    protected Vector apply() {
        Vector done = new Vector();
        JetObject obj = (JetObject) args[1];
        if (!(obj.getParent() instanceof JetObject)) {
            return done;
        }
        Vector children = obj.getParent().getChildren();
        int i = children.indexOf(obj);
        int first = i;
        while (first > 0 && !isPageController(children.get(first - 1))) {
            first--;
        }
        int last = i;
        while (last < children.size() - 1 && !isPageController(children.get(last + 1))) {
            last++;
        }
        int type = ((Integer) args[2]).intValue();
        int to = type == 95 ? last : type == 94 ? first : type == 96 ? Math.min(i + 1, last) : Math.max(i - 1, first);
        children.remove(i);
        children.insertElementAt(obj, to);
        done.add(obj);
        return done;
    }

    private static boolean isPageController(Object obj) {
        return obj instanceof JetRptPageStart || obj instanceof JetRptPageEnd || obj instanceof JetRptPageBreaker;
    }
}
