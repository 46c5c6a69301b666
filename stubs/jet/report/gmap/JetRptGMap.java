// Stand-in for the report engine's map report objects; the engine is not part of this project.
package jet.report.gmap;

import java.util.Vector;
import jet.report.JetRptDataContainer;

public class JetRptGMap extends JetRptDataContainer {
    private Vector groupMarkers = new Vector();

    public Vector getGroupMarkers() {
        return groupMarkers;
    }
}
