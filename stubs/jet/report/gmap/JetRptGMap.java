// Stand-in for the report engine's map report objects; the engine is not part of this project.
package jet.report.gmap;

import java.awt.Rectangle;
import jet.report.JetRptDataContainer;

public class JetRptGMap extends JetRptDataContainer {
    public boolean getGroupMarkers() {
        return false;
    }
}
