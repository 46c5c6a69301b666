// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptField;

public class CreateFieldActionBuilder extends ActionBuilder {
    public CreateFieldActionBuilder(int arg0, Object arg1, Object arg2, int arg3) {
        super(arg0, arg1, arg2, arg3);
    }

    public CreateFieldActionBuilder(int fieldType, Object bLName, Object fieldName, int renderType, boolean levelSet, int level) {
        super(fieldType, bLName, fieldName, renderType, levelSet, level);
    }

    /** Makes a new, empty JetRptField. */
    protected Vector apply() {
        Vector result = new Vector();
        result.add(new JetRptField());
        return result;
    }
}
