/*
 * Uses the crosstab object's prefix as its tooltip text.
 */
package com.mirevo.designer.jec.tooltip;

public class CTCrossTabToolTip extends DesignerToolTip {
    @Override
    public String getSelectObjectTooltip() {
        return jetObject.getPrefix();
    }
}
