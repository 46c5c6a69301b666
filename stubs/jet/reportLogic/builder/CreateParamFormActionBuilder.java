// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptParamForm;

public class CreateParamFormActionBuilder extends ActionBuilder {
    /** The size the designer places a parameter form at (TransferParameterForm), in the internal unit. */
    private static final int FORM_SIZE = 12000;

    public CreateParamFormActionBuilder(Object info) {
        super(info);
    }

    /** Makes a new, empty JetRptParamForm of the size the designer places one at. */
    protected Vector apply() {
        JetRptParamForm form = new JetRptParamForm();
        form.width.setUnitValue(FORM_SIZE);
        form.height.setUnitValue(FORM_SIZE);
        Vector result = new Vector();
        result.add(form);
        return result;
    }
}
