/*
 * Uses the selected object's instance prefix as its selection tooltip text.
 */
package com.mirevo.designer.jec.tooltip;

public class TextObjectToolTip extends DesignerToolTip {
    public TextObjectToolTip() {
    }

    @Override
    public String getSelectObjectTooltip() {
        return jetObject.getInstancePrefix();
    }
}
