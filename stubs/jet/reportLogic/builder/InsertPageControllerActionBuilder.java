// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

public class InsertPageControllerActionBuilder extends EditingActionBuilder {
    public InsertPageControllerActionBuilder(Object jetRptObject, Object reportObj, Object ownerObj, Object refObj, Object propName, int absoluteX, int absoluteY) {
        super(jetRptObject, reportObj, ownerObj, refObj, propName, absoluteX, absoluteY);
    }

    public InsertPageControllerActionBuilder(Object report, Object sec, Object pageController, int location) {
        super(report, sec, pageController, location);
    }

    /** Adds the page controller to its section: arguments (report, section, controller, location). */
    protected Vector apply() {
        if (args.length == 4) {
            return insert(args[1], args[2]);
        }
        return new Vector();
    }
}
