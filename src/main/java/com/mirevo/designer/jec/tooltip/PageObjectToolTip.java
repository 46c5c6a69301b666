/*
 * Gives the fixed, untranslated text Page panel as the selected-object tooltip.
 */
package com.mirevo.designer.jec.tooltip;

public class PageObjectToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
        return "Page panel";
    }

}
