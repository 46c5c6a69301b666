/*
 * Builds a system field's tooltip as the localized SpecialFields label, a colon and space, then
 * the field's display name.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.util.JDesgResource;

import jet.report.JRUnSupportedSpecialTypeException;
import jet.report.JetRptSystemField;

public class SystemFieldToolTip extends DesignerToolTip {
    public SystemFieldToolTip() {
    }

    @Override
    public String getSelectObjectTooltip() {
        // The instance name is the fallback, kept when the object is not a JetRptSystemField or
        // its field type throws JRUnSupportedSpecialTypeException.
        String fieldName = jetObject.getInstName();
        if (jetObject instanceof JetRptSystemField) {
            try {
                fieldName = JetRptSystemField.getPresentationName(((JetRptSystemField) jetObject).getFieldType());
            } catch (JRUnSupportedSpecialTypeException e) {
            }
        }
        return JDesgResource.getLabel("SpecialFields") + ": " + fieldName;
    }
}
