// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;
import jet.report.conditionalFormatting.ConditionalFormatable;
import jet.reportset.*;

public class JetRptSystemField extends JetRptField implements ConditionalFormatable {
    public JetEnumeration fieldType = new JetEnumeration(this, "FieldType");

    public static jet.connect.DbColDesc getColDescForType(int arg0) throws JRUnSupportedSpecialTypeException {
        return null;
    }

    public int getFieldType() {
        return 0;
    }

    public static String getPresentationName(int arg0) throws JRUnSupportedSpecialTypeException {
        return null;
    }

    public JetRptReport getRptReport() {
        return JetRptReport.getReport(this);
    }

    /** A field bound to data may be formatted on conditions. */
    public boolean canDoConditionalFormatting() {
        return true;
    }
}
