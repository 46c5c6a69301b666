// Stand-in for the report engine's builder for one designer edit; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.report.JetRptBarcode;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptParameterField;
import jet.report.JetRptSystemField;
import jet.report.JetRptTextField;
import jet.report.mode.common.RptRenderer;
import jet.report.mode.renderer.*;

public class CreateFieldActionBuilder extends ActionBuilder {
    public CreateFieldActionBuilder(int arg0, Object arg1, Object arg2, int arg3) {
        super(arg0, arg1, arg2, arg3);
    }

    public CreateFieldActionBuilder(int fieldType, Object bLName, Object fieldName, int renderType, boolean levelSet, int level) {
        super(fieldType, bLName, fieldName, renderType, levelSet, level);
    }

    /**
     * Arguments (field type, business logic name, field name, render type, ...): makes a new field
     * of the type (37 a text field showing the name, 30 the system field, 26 a DB field and 31 a
     * parameter field of that name, any other a plain field) shown by the render of that type;
     * with the barcode render (2) a barcode of that text, parameter or column.
     */
    protected Vector apply() {
        JetRptField field;
        String name = args[2] == null ? null : args[2].toString();
        if (((Integer) args[3]).intValue() == 2) {
            JetRptBarcode barcode = new JetRptBarcode();
            if (((Integer) args[0]).intValue() == 37)
                barcode.text.set(name);
            else if (((Integer) args[0]).intValue() == 31)
                barcode.param.set(name);
            else
                barcode.columnName.set(name);
            field = barcode;
        } else switch (((Integer) args[0]).intValue()) {
            case 37:
                field = new JetRptTextField();
                ((JetRptTextField) field).text.set(name);
                break;
            case 30:
                field = new JetRptSystemField();
                ((JetRptSystemField) field).fieldType.set(name);
                break;
            case 26:
                field = new JetRptDBField();
                break;
            case 31:
                field = new JetRptParameterField();
                break;
            default:
                field = new JetRptField();
        }
        if (field instanceof JetRptParameterField) {
            field.param.set(name);
        } else if (!(field instanceof JetRptTextField || field instanceof JetRptSystemField)) {
            field.columnName.set(name);
        }
        if (!(field instanceof JetRptBarcode))
            field.getJetRptMode().setCurrentRender(render(((Integer) args[3]).intValue()));
        Vector result = new Vector();
        result.add(field);
        return result;
    }

    private static RptRenderer render(int type) {
        switch (type) {
            case 1:
                return new JetRptRankRender();
            case 2:
                return new JetRptBarCodeRender();
            case 3:
                return new JetRptImageRender();
            case 4:
                return new JetRptTextFieldRender();
            case 5:
                return new JetRptTextAreaRender();
            case 6:
                return new JetRptChkBoxRender();
            case 7:
                return new JetRptRadioBtnRender();
            case 8:
                return new JetRptListRender();
            case 9:
                return new JetRptDDListRender();
            case 10:
                return new JetRptImageBtnRender();
            case 11:
            case 12:
            case 13:
                return new JetRptButtonRender(type);
            case 14:
                return new JetRptHiddenRenderer();
            case 15:
                return new JetRptAdaptItRender();
            default:
                return new JetRptTextRender();
        }
    }
}
