// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Collections;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptPageEnd;
import jet.report.JetRptPagePanel;
import jet.report.JetRptPageStart;

public class ReplaceFlowingSelectionsBuilder extends ActionBuilder {
    public ReplaceFlowingSelectionsBuilder(Object report, Object pageStart, int arg2, int arg3, Object tabular, Object arg5, Object arg6, boolean arg7) {
        super(report, pageStart, arg2, arg3, tabular, arg5, arg6, arg7);
    }

    public ReplaceFlowingSelectionsBuilder(Object report, Object initContainer, int beginPosition, int endPosition, Object contents, Object hashtable, Object arg6) {
        super(report, initContainer, beginPosition, endPosition, contents, hashtable, arg6);
    }

    public ReplaceFlowingSelectionsBuilder(Object report, Object initContainer, int beginPosition, int endPosition, Object contents, Object hashtable, Object arg6, boolean needIncreaseParent, boolean fromFill) {
        super(report, initContainer, beginPosition, endPosition, contents, hashtable, arg6, needIncreaseParent, fromFill);
    }

    /**
     * Arguments (report, flow start, begin, end, contents, ...): report objects given as contents
     * are added to the flow that starts there; a page's flow is what stands between its page
     * start and the page end after it, so they go before that page end. Text is laid out by the
     * engine alone.
     */
    protected Vector apply() {
        if (!(args[1] instanceof JetObject) || !(args[4] instanceof JetObject || args[4] instanceof Vector)) {
            return new Vector();
        }
        JetObject start = (JetObject) args[1];
        if (!(start instanceof JetRptPageStart) || !(start.getParent() instanceof JetObject)) {
            return insert(start, args[4]);
        }
        JetObject body = (JetObject) start.getParent();
        int pos = body.getChildren().indexOf(start) + 1;
        while (pos < body.getChildren().size() && !(body.getChildren().get(pos) instanceof JetRptPageEnd)) {
            pos++;
        }
        Vector contents = args[4] instanceof Vector ? (Vector) args[4] : new Vector(Collections.singletonList(args[4]));
        if (contents.size() == 3 && contents.get(0) instanceof JetRptPagePanel && contents.get(1) instanceof JetRptPageStart
                && contents.get(2) instanceof JetRptPageEnd) {
            // A page panel with a page start and end starts a new page there: the report keeps
            // the panel, the end closes the page so far and the start opens the new one on it.
            JetRptPageStart newStart = (JetRptPageStart) contents.get(1);
            newStart.setPagePanel((JetRptPagePanel) contents.get(0));
            insert(args[0], contents.get(0));
            contents = new Vector();
            contents.add(((Vector) args[4]).get(2));
            contents.add(newStart);
        }
        Vector done = new Vector();
        for (int i = 0; i < contents.size(); i++) {
            if (contents.get(i) instanceof JetObject) {
                done.add(body.add((JetObject) contents.get(i), pos++));
            }
        }
        return done;
    }
}
