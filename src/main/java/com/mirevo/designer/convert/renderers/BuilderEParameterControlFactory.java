/*
 * Picks the builder for a parameter field from the render type derived from its parameter,
 * choosing a list, calendar button, check box, plain data text or text-button control.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.rbuilders.BuilderEComponent;
import com.mirevo.designer.convert.rbuilders.BuilderEListParameterControl;
import com.mirevo.designer.convert.tools.IParameterControlType;
import com.mirevo.designer.convert.tools.UFieldTools;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;

import jet.report.JetRptField;
import jet.report.JetRptRefParameterField;

public class BuilderEParameterControlFactory implements IParameterControlType {
    public static BuilderEComponent getControlRenderBuilder(ELayerContainer container, IModelToECompManager manager, JetRptField field) {
        // Only parameter reference fields are accepted; any other JetRptField fails this cast with
        // a ClassCastException.
        JetRptRefParameterField parameterField = (JetRptRefParameterField)field;
        switch (UFieldTools.getRenderType(parameterField.param.get())) {
            case 0:
                return new BuilderEListParameterControl(container, manager, field);
            case 1:
                return new BuilderEImageParameterControl(container, manager, field, true);
            case 2:
                return new BuilderEDataCheckBox(container, manager, field);
            case 3:
            // Type 3 and any unlisted value both yield the plain data text builder.
            default:
                return new BuilderEDataText(container, manager, field);
            case 4:
                // A Java switch matches by value, so case 4 is still reached even though it
                // follows default; it differs from case 1 only in using the "..." text button.
                return new BuilderEImageParameterControl(container, manager, field, false);
        }
    }
}
