// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptPagePanel;
import jet.report.JetRptPageStart;

public class InsertPageControllerActionBuilder extends EditingActionBuilder {
    public InsertPageControllerActionBuilder(Object jetRptObject, Object reportObj, Object ownerObj, Object refObj, Object propName, int absoluteX, int absoluteY) {
        super(jetRptObject, reportObj, ownerObj, refObj, propName, absoluteX, absoluteY);
    }

    public InsertPageControllerActionBuilder(Object report, Object sec, Object pageController, int location) {
        super(report, sec, pageController, location);
    }

    /**
     * Arguments (report, section, controller, location): adds the controller to the section at
     * the location. Arguments (report, page panel, owner, page start, page end, end position,
     * start position): puts the page end and then the page start into the owner at those
     * positions and gives the start its page panel.
     */
    protected Vector apply() {
        Vector result = new Vector();
        if (args.length == 4) {
            result.add(((JetObject) args[1]).add((JetObject) args[2], ((Integer) args[3]).intValue()));
            return result;
        }
        JetObject owner = (JetObject) args[2];
        JetRptPageStart start = (JetRptPageStart) args[3];
        start.setPagePanel((JetRptPagePanel) args[1]);
        result.add(owner.add((JetObject) args[4], ((Integer) args[5]).intValue()));
        result.add(owner.add(start, ((Integer) args[6]).intValue()));
        return result;
    }
}
