// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.controls.JetObject;
import jet.report.*;
import jet.report.dhtmlView.JetRptBLNameNode;
import jet.report.dhtmlView.JetRptCategoryNode;
import jet.report.dhtmlView.JetRptDHTMLView;

public class CreateOtherObjectActionBuilder extends ActionBuilder {
    public CreateOtherObjectActionBuilder(int type) {
        super(type);
    }

    /** Makes a new object of the type asked. */
    protected Vector apply() {
        Vector result = new Vector();
        result.add(create(((Integer) args[0]).intValue()));
        return result;
    }

    private static JetObject create(int type) {
        switch (type) {
            case 16:
                return new JetRptPageStart();
            case 17:
                return new JetRptPageEnd();
            case 18:
                return new JetRptPageBreaker();
            case 39:
                return new JetRptArcShape();
            case 40:
                return new JetRptGTBox();
            case 41:
                return new JetRptLine();
            case 42:
                return new JetRptOvalShape();
            case 43:
                return new JetRptRoundBoxShape();
            case 45:
                return new JetRptPicture();
            case 50:
                return new JetRptTextBox();
            case 51:
                return new JetRptForm();
            case 53:
                return new JetRptGroupControlImg();
            case 54:
                return new JetRptDHTMLView();
            case 55:
                return new JetRptCategoryNode();
            case 56:
                return new JetRptBLNameNode();
            default:
                throw new IllegalArgumentException("No report object of type " + type);
        }
    }
}
