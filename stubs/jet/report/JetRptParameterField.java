// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.report.conditionalFormatting.ConditionalFormatable;

public class JetRptParameterField extends JetRptField implements ConditionalFormatable {
    /** The name of the parameter the field shows. */
    public String getDspFldName() {
        return param.get();
    }

    /** A field bound to data may be formatted on conditions. */
    public boolean canDoConditionalFormatting() {
        return true;
    }
}
