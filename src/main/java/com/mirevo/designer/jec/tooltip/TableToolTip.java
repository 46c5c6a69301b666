/*
 * Tooltip for tables that always shows the fixed text Table.
 */
package com.mirevo.designer.jec.tooltip;

public class TableToolTip extends DesignerToolTip {
    public TableToolTip() {
    }

    @Override
    public String getSelectObjectTooltip() {
        return "Table";
    }
}
