/*
 * Tooltip for table cells whose text is the current jetObject's instance prefix.
 */
package com.mirevo.designer.jec.tooltip;

public class TableCellToolTip extends DesignerToolTip {
    public TableCellToolTip() {
    }

    @Override
    public String getSelectObjectTooltip() {
        return jetObject.getInstancePrefix();
    }
}
