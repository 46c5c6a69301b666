/*
 * Uses the shared jetObject's instance prefix as the selected-object tooltip text.
 */
package com.mirevo.designer.jec.tooltip;

public class LineToolTip extends DesignerToolTip {

    @Override
    public String getSelectObjectTooltip() {
        return jetObject.getInstancePrefix();
    }

}
