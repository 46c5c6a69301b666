/*
 * Tooltip for subreports whose text is the current jetObject's prefix.
 */
package com.mirevo.designer.jec.tooltip;

public class SubreportToolTip extends DesignerToolTip {
    @Override
    public String getSelectObjectTooltip() {
        return jetObject.getPrefix();
    }
}
