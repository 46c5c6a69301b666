/*
 * Uses the object's instance prefix as its tooltip text.
 */
package com.mirevo.designer.jec.tooltip;

public class ChartPlatformToolTip extends DesignerToolTip {
    @Override
    public String getSelectObjectTooltip() {
        return jetObject.getInstancePrefix();
    }
}
