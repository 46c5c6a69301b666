// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import jet.controls.*;
import jet.naming.EnumerationConstant;
import jet.report.conditionalFormatting.ConditionalFormatable;
import jet.reportset.*;

public class JetRptSystemField extends JetRptField implements ConditionalFormatable {
    public JetEnumeration fieldType = new JetEnumeration(this, "FieldType");

    public static jet.connect.DbColDesc getColDescForType(int arg0) throws JRUnSupportedSpecialTypeException {
        return null;
    }

    /** The special field names, each standing for its code. */
    public JetRptSystemField() {
        for (int i = 0; i < EnumerationConstant.SYSTEM_FIELD_TYPE.length; i++)
            if (EnumerationConstant.SYSTEM_FIELD_TYPE[i] != null)
                fieldType.add(EnumerationConstant.SYSTEM_FIELD_TYPE[i], Integer.valueOf(i));
    }

    public int getFieldType() {
        return fieldType.intValue();
    }

    /** The name of the special field of that code. */
    public static String getPresentationName(int arg0) throws JRUnSupportedSpecialTypeException {
        if (arg0 < 0 || arg0 >= EnumerationConstant.SYSTEM_FIELD_TYPE.length || EnumerationConstant.SYSTEM_FIELD_TYPE[arg0] == null)
            throw new JRUnSupportedSpecialTypeException(String.valueOf(arg0));
        return EnumerationConstant.SYSTEM_FIELD_TYPE[arg0];
    }

    public JetRptReport getRptReport() {
        return JetRptReport.getReport(this);
    }

    /** A field bound to data may be formatted on conditions. */
    public boolean canDoConditionalFormatting() {
        return true;
    }
}
