/*
 * Supplies no selected-object tooltip text; the override always returns null.
 */
package com.mirevo.designer.jec.tooltip;

public class EMReportToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
		return null;
	}
}
