/*
 * Uses the shared jetObject's instance prefix as the selected-object tooltip.
 */
package com.mirevo.designer.jec.tooltip;

public class FilterControlToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
		return jetObject.getInstancePrefix();
    }
}
