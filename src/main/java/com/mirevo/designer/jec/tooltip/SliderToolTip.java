/*
 * Tooltip for slider controls that always shows the fixed text Slider.
 */
package com.mirevo.designer.jec.tooltip;

public class SliderToolTip extends DesignerToolTip {
    public SliderToolTip() {
    }

    @Override
    public String getSelectObjectTooltip() {

        return "Slider";

    }
}
