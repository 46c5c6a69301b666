/*
 * Tooltip for table header, detail, footer and group rows showing the instance prefix.
 */
package com.mirevo.designer.jec.tooltip;

public class TableRowToolTip extends DesignerToolTip {
    public TableRowToolTip() {
    }

    @Override
    public String getSelectObjectTooltip() {
        return jetObject.getInstancePrefix();
    }
}
