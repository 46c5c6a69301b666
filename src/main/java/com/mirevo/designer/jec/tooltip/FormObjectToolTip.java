/*
 * Gives the fixed, untranslated text Form as the selected-object tooltip.
 */
package com.mirevo.designer.jec.tooltip;

public class FormObjectToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
        return "Form";
    }
}
