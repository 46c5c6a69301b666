// Stand-in for the report engine's map report objects; the engine is not part of this project.
package jet.report.gmap;

import jet.report.conditionalFormatting.ConditionalFormatable;
import jet.controls.JetString;
import jet.report.JetRptDataContainer;

public class JetRptGMarker extends JetRptDataContainer implements ConditionalFormatable {
    public JetString groupBy = new JetString(this, "GroupBy");

    public JetRptGMarker getSubGroupMarker() {
        return null;
    }
}
