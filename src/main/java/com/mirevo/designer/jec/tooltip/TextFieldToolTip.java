/*
 * Builds the selection tooltip text for a text-like report object by looking up a localized label
 * through JDesgResource. getSelectObjectTooltip picks a fallback label from the object's parent.
 * resolveRenderTooltip then replaces it with a label chosen by the numeric type of the object's
 * current render, but only when the object is a JRObjectTemplate that has a render mode and a
 * current render. Parameter field objects whose render type is 15 are labelled by their
 * parameter's render type instead.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.convert.tools.IParameterControlType;
import com.mirevo.designer.convert.tools.UFieldTools;
import com.mirevo.designer.util.JDesgResource;

import jet.report.JRObjectTemplate;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptRefParameterField;

public class TextFieldToolTip extends DesignerToolTip implements IParameterControlType {
    public TextFieldToolTip() {
    }

    @Override
    public String getSelectObjectTooltip() {
        // Objects placed directly inside a cross tab fall back to the "CTTextField" label, and all
        // others fall back to "Label".
        if (jetObject.getParent() instanceof JetRptCTCrossTab) {
            return resolveRenderTooltip(JDesgResource.getLabel("CTTextField"));
        }
        return resolveRenderTooltip(JDesgResource.getLabel("Label"));
    }

    /**
     * Returns defaultText whenever no render label applies: the object is not a JRObjectTemplate,
     * it has no mode or current render, or its render type is not matched.
     */
    private String resolveRenderTooltip(String defaultText) {
        if (jetObject instanceof JRObjectTemplate) {
            JRObjectTemplate jroTemplate = (JRObjectTemplate) jetObject;
            if (jroTemplate.getJetRptMode() == null || jroTemplate.getJetRptMode().getCurrentRender() == null)
                return defaultText;
            // Several codes share a label, e.g. 8 and 9 both give "List", and 11, 12 and 13 all
            // give "Button".
            switch (jroTemplate.getJetRptMode().getCurrentRender().getRenderType()) {
                case 5:
                    return JDesgResource.getLabel("TextArea");
                case 7:
                    return JDesgResource.getLabel("Radio Button");
                case 10:
                    return JDesgResource.getLabel("NC_Image_Button");
                case 0:
                    return JDesgResource.getLabel("Label");
                case 6:
                    return JDesgResource.getLabel("Checkbox");
                case 4:
                    return JDesgResource.getLabel("TextField");
                case 2:
                    return JDesgResource.getLabel("Barcode");
                case 3:
                    return JDesgResource.getLabel("Image");
                case 8:
                case 9:
                    return JDesgResource.getLabel("List");
                case 15:
                    // parameter fields are labelled by the control type of their parameter
                    if (jetObject instanceof JetRptRefParameterField) {
                        JetRptRefParameterField field = (JetRptRefParameterField) jetObject;
                        // Switches on the render type of the referenced parameter, e.g. 1 gives
                        // the date label, while 3 and any unmatched value keep defaultText.
                        switch (UFieldTools.getRenderType(field.param.get())) {
                            case 0:
                                return JDesgResource.getLabel("List");
                            case 4:
                                return JDesgResource.getLabel("Button");
                            case 1:
                                return JDesgResource.getLabel("ParameterDialog.Type_Date");
                            case 2:
                                return JDesgResource.getLabel("Checkbox");
                            case 3:
                            default:
                                return defaultText;
                        }
                    }
                    return defaultText;
                case 1:
                    return JDesgResource.getLabel("Rank");
                case 13:
                case 11:
                case 12:
                    return JDesgResource.getLabel("Button");
                default:
                    return defaultText;
            }
        }
        return defaultText;
    }
}
