/*
 * Tooltip for report sets that supplies no text, always returning null.
 */
package com.mirevo.designer.jec.tooltip;

public class SubreportsTabOrderGToolTip extends DesignerToolTip {
    public SubreportsTabOrderGToolTip() {
    }

    @Override
    public String getSelectObjectTooltip() {
        return null;
    }
}
