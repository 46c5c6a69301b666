// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;
import jet.report.conditionalFormatting.ConditionalFormatable;

public class JetRptDBField extends JetRptField implements ConditionalFormatable {
    public JetString attLabel = new JetString(this, "AttLabel");
    public JetString displayNull = new JetString(this, "DisplayNull");
    public JetBoolean isModifyWidth = new JetBoolean(this, "IsModifyWidth");

    public boolean canSummary() {
        return true;
    }

    public String getFldName() {
        return null;
    }

    /** A field bound to data may be formatted on conditions. */
    public boolean canDoConditionalFormatting() {
        return true;
    }
}
