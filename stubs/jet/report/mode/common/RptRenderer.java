// Stand-in for the report engine's web renderers; the engine is not part of this project.
package jet.report.mode.common;

import java.util.Vector;
import jet.controls.JetProperty;

public interface RptRenderer {
    public static final String[] TYPE_NAME = new String[0];

    /** The property of that name that a render kept as a report object holds. */
    default JetProperty getRenderPropertyByName(String name) {
        return this instanceof jet.controls.JetObject ? ((jet.controls.JetObject) this).nameToProperty(name) : null;
    }

    default int getRenderType() {
        return 0;
    }

    default int[] getSupportEventTypes() {
        return new int[0];
    }

    default Vector getSupportEvents() {
        return new Vector();
    }

    default RptAction getTheActionOnEvent(int eventType, int[] eventTypes) {
        return null;
    }
}
