// Stand-in for the report engine's map report objects; the engine is not part of this project.
package jet.report.gmap;

import jet.controls.JetString;
import jet.report.JetRptDataContainer;
import jet.report.conditionalFormatting.ConditionalFormatable;

public class JetRptGMarker extends JetRptDataContainer implements ConditionalFormatable {
    public JetString groupBy = new JetString(this, "GroupBy");

    public JetRptGMarker getSubGroupMarker() {
        return null;
    }
}
