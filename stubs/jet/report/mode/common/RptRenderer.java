// Stand-in for the report engine's web renderers; the engine is not part of this project.
package jet.report.mode.common;

import java.util.Vector;
import jet.controls.JetProperty;

public interface RptRenderer {
    public static final String[] TYPE_NAME = new String[0];

    default JetProperty getRenderPropertyByName(String name) {
        return null;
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
