// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

import jet.report.JetRptMapDBField;
import jet.report.JetRptObject;
import jet.report.JetRptRefParameterField;
import jet.report.JetRptTitleTextField;
import jet.reportLogic.objectInfo.DisplayFieldInfo;

public class SimpleComponentLogic {
    /** Makes a title text field showing the info's display name. */
    public Object createField(Object displayfieldinfo) {
        JetRptTitleTextField field = new JetRptTitleTextField();
        field.text.set(((DisplayFieldInfo) displayfieldinfo).getDisplayName());
        return field;
    }

    /** Makes a new, empty JetRptMapDBField. */
    public JetRptMapDBField createMapDBField(Object field) {
        return new JetRptMapDBField();
    }

    /** Makes a new JetRptRefParameterField of the parameter of that name. */
    public JetRptObject createRefParameterField(Object resourceName, Object dataSource) {
        JetRptRefParameterField field = new JetRptRefParameterField();
        field.param.set((String) resourceName);
        return field;
    }
}
