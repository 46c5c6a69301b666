/*
 * Returns jetObject's instance prefix as the selected-object tooltip text.
 */
package com.mirevo.designer.jec.tooltip;

public class SectionToolTip extends DesignerToolTip {


    @Override
    public String getSelectObjectTooltip() {
            return jetObject.getInstancePrefix();
    }

}
